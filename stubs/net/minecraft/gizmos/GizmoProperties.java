// Stand-in for Minecraft's GizmoProperties: one gizmo (an AABB outline or a TextGizmo) and how it is drawn.
package net.minecraft.gizmos;

public class GizmoProperties {
    public final Object gizmo;
    public boolean alwaysOnTop;

    GizmoProperties(Object gizmo) { this.gizmo = gizmo; }

    public GizmoProperties setAlwaysOnTop() {
        alwaysOnTop = true;
        return this;
    }
}
