// Stand-in for Minecraft's Gui: the open screen, if any, and whether the HUD is hidden.
package net.minecraft.client.gui;

public class Gui {
    public Object screen;
    public final Hud hud = new Hud();

    public Object screen() { return screen; }

    public static class Hud {
        public boolean hidden;

        public boolean isHidden() { return hidden; }
    }
}
