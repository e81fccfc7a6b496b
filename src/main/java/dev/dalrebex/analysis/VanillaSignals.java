/*
 * Reads a diode's main input and side input by calling two DiodeBlock methods on the block of the
 * given state. Both methods are looked up once, through Forge's reflection helper, when the class
 * initialises. Both public getters go through read.
 */
package dev.dalrebex.analysis;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.SignalGetter;
import net.minecraft.world.level.block.DiodeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/** Vanilla diode input methods are protected, so they are read through reflection. */
public final class VanillaSignals
{
    private static final Method INPUT = ObfuscationReflectionHelper.findMethod(
        DiodeBlock.class, "getInputSignal", Level.class, BlockPos.class, BlockState.class);
    /**
     * Declared with a SignalGetter parameter; the Level passed by side is accepted because Level
     * implements SignalGetter.
     */
    private static final Method SIDE = ObfuscationReflectionHelper.findMethod(
        DiodeBlock.class, "getAlternateSignal", SignalGetter.class, BlockPos.class, BlockState.class);

    public static int input(Level level, BlockPos pos, BlockState state)
    {
        return read(INPUT, level, pos, state);
    }

    public static int side(Level level, BlockPos pos, BlockState state)
    {
        return read(SIDE, level, pos, state);
    }

    private static int read(Method method, Level level, BlockPos pos, BlockState state)
    {
        // Unboxes the Integer the method returns, and rethrows reflective failures as an unchecked
        // IllegalStateException, so callers such as inspect need no checked-exception handling.
        try { return (Integer) method.invoke(state.getBlock(), level, pos, state); }
        catch (ReflectiveOperationException exception)
        {
            throw new IllegalStateException("Vanilla signal getter failed", exception);
        }
    }

    private VanillaSignals() { }
}
