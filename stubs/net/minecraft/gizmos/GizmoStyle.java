// Stand-in for Minecraft's GizmoStyle: an outline's colour and width.
package net.minecraft.gizmos;

public class GizmoStyle {
    private final int argb;
    private final float width;

    private GizmoStyle(int argb, float width) {
        this.argb = argb;
        this.width = width;
    }

    public static GizmoStyle stroke(int argb, float width) { return new GizmoStyle(argb, width); }
}
