// Stand-in for Minecraft's Gizmos: adds outlines and labels to the collector in use.
package net.minecraft.gizmos;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class Gizmos {
    private static SimpleGizmoCollector collector;

    public static TemporaryCollection withCollector(SimpleGizmoCollector next) {
        SimpleGizmoCollector previous = collector;
        collector = next;
        return () -> collector = previous;
    }

    /**
     * The style is ignored here; Minecraft draws the outline with it.
     */
    public static GizmoProperties cuboid(AABB box, GizmoStyle style) { return collector.add(box); }

    public static GizmoProperties billboardText(String text, Vec3 pos, TextGizmo.Style style) { return collector.add(new TextGizmo(text, pos, style)); }

    public interface TemporaryCollection extends AutoCloseable {
        @Override
        void close();
    }

    private Gizmos() { }
}
