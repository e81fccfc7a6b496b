// Stand-in for Forge's ObfuscationReflectionHelper: finds a declared method and makes it accessible.
package net.minecraftforge.fml.util;

import java.lang.reflect.Method;

public final class ObfuscationReflectionHelper {
    public static Method findMethod(Class<?> type, String name, Class<?>... parameters) {
        try {
            Method method = type.getDeclaredMethod(name, parameters);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) { throw new IllegalStateException("Unable to find method " + name + " on " + type.getName(), e); }
    }

    private ObfuscationReflectionHelper() { }
}
