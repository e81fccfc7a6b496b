// Stand-in for Minecraft's SimpleGizmoCollector: gathers gizmos until drained.
package net.minecraft.gizmos;

import java.util.ArrayList;
import java.util.List;

/**
 * Gizmos gather until drainGizmos returns an unmodifiable copy and empties the list.
 */
public class SimpleGizmoCollector {
    private final List<GizmoProperties> gizmos = new ArrayList<>();

    GizmoProperties add(Object gizmo) {
        GizmoProperties added = new GizmoProperties(gizmo);
        gizmos.add(added);
        return added;
    }

    public List<GizmoProperties> drainGizmos() {
        List<GizmoProperties> drained = List.copyOf(gizmos);
        gizmos.clear();
        return drained;
    }
}
