/*
 * Forge mod entry point: its constructor registers the COMMON and CLIENT config specs with the
 * loading context and then calls DiagnosticNetwork.register().
 */
package dev.dalrebex;

import dev.dalrebex.network.DiagnosticNetwork;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(DalreBex.MOD_ID)
public final class DalreBex {
	public static final String MOD_ID = "dalrebex";

	public DalreBex(FMLJavaModLoadingContext ctx) {
		ctx.registerConfig(ModConfig.Type.COMMON, ConfigHandler.COMMON);
		ctx.registerConfig(ModConfig.Type.CLIENT, ConfigHandler.CLIENT);
		DiagnosticNetwork.register();
	}
}
