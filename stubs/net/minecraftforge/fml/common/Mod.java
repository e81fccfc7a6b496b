// Stand-in for Forge's Mod: marks the mod's class and its event subscribers; the host calls them itself.
package net.minecraftforge.fml.common;

import net.minecraftforge.api.distmarker.Dist;

public @interface Mod {
    String value();

    @interface EventBusSubscriber {
        String modid();

        Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};
    }
}
