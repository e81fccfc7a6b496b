// Stand-in for Minecraft's LevelRenderer: keeps the gizmos handed to it; nothing is rendered.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.gizmos.GizmoProperties;

public class LevelRenderer {
    public final List<GizmoProperties> gizmos = new ArrayList<>();

    public void addMainThreadGizmos(List<GizmoProperties> added) { gizmos.addAll(added); }
}
