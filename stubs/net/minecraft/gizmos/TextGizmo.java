// Stand-in for Minecraft's TextGizmo: a label shown at a point in the world.
package net.minecraft.gizmos;

import net.minecraft.world.phys.Vec3;

/**
 * Keeps the text, position and style; withScale returns a new Style with the same colour.
 */
public class TextGizmo {
    public final String text;
    public final Vec3 pos;
    private final Style style;

    public TextGizmo(String text, Vec3 pos, Style style) {
        this.text = text;
        this.pos = pos;
        this.style = style;
    }

    public static class Style {
        private final int argb;
        private final float scale;

        private Style(int argb, float scale) {
            this.argb = argb;
            this.scale = scale;
        }

        public static Style forColorAndCentered(int argb) { return new Style(argb, 1F); }

        public Style withScale(float scale) { return new Style(argb, scale); }
    }
}
