// Stand-in for Minecraft's LocalPlayer: the player as the client sees it.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class LocalPlayer extends Entity {
    public Component overlayMessage;

    public void sendOverlayMessage(Component message) { overlayMessage = message; }
}
