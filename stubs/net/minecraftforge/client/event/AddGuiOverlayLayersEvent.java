// Stand-in for Forge's AddGuiOverlayLayersEvent: hands out the HUD's layers for mods to add to.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.LayeredDraw;

public class AddGuiOverlayLayersEvent {
    private final LayeredDraw layers = new LayeredDraw();

    public LayeredDraw getLayeredDraw() { return layers; }
}
