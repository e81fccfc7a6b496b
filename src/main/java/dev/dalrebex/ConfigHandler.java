/*
 * Builds two Forge config specs in one static initializer. The first builder collects the
 * detection distance, scan radius, trace range and component cap into COMMON. The second collects
 * display time and the outline, HUD and particle toggles into CLIENT. Every value handle is
 * assigned before its builder's build() call, and the mod constructor registers both specs.
 */
package dev.dalrebex;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ConfigHandler {
    public static final ForgeConfigSpec COMMON;
    public static final ForgeConfigSpec CLIENT;
    public static final ForgeConfigSpec.IntValue DISTANCE;
    public static final ForgeConfigSpec.IntValue NEARBY_RADIUS;
    public static final ForgeConfigSpec.IntValue TRACE_RANGE;
    public static final ForgeConfigSpec.IntValue MAX_COMPONENTS;
    public static final ForgeConfigSpec.DoubleValue DISPLAY_SECONDS;
    public static final ForgeConfigSpec.BooleanValue RED;
    public static final ForgeConfigSpec.BooleanValue GREEN;
    public static final ForgeConfigSpec.BooleanValue HUD;
    public static final ForgeConfigSpec.BooleanValue PARTICLES;

    static {
        var b = new ForgeConfigSpec.Builder();
        DISTANCE = b.comment("Maximum server-validated inspection ray distance.").defineInRange("detectionDistance", 20, 3, 32);
        NEARBY_RADIUS = b.comment("On-demand nearby scan only; no chunks are loaded.").defineInRange("nearbyRadius", 10, 2, 20);
        TRACE_RANGE = b.defineInRange("traceRange", 32, 4, 32);
        // Also sets the trace loop budget: CircuitTracer stops after four times this many
        // dequeues, for example 512 at the default 128.
        MAX_COMPONENTS = b.defineInRange("maxComponents", 128, 16, 256);
        COMMON = b.build();
        // A fresh builder is needed here so the client keys end up only in CLIENT and not in the
        // already built COMMON spec.
        b = new ForgeConfigSpec.Builder();
        DISPLAY_SECONDS = b.comment("Results are server snapshots; press H to refresh.").defineInRange("displaySeconds", 5.0, 1.0, 30.0);
        RED = b.define("showRedOutlines", true);
        GREEN = b.define("showGreenOutlines", true);
        HUD = b.define("showHUD", true);
        PARTICLES = b.define("showParticles", false);
        CLIENT = b.build();
    }

    private ConfigHandler() {
    }
}
