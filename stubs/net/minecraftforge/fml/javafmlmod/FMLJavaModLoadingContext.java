// Stand-in for Forge's FMLJavaModLoadingContext: loads each config spec the mod registers, with its defaults.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) { spec.acceptConfig(); }
}
