// Stand-in for Minecraft's DustParticleOptions: a coloured dust particle.
package net.minecraft.core.particles;

public class DustParticleOptions {
    public final int rgb;
    public final float scale;

    public DustParticleOptions(int rgb, float scale) {
        this.rgb = rgb;
        this.scale = scale;
    }
}
