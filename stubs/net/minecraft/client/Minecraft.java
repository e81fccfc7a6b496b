// Stand-in for Minecraft's Minecraft: the one client, whose fields the host sets.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    /**
     * This stub builds it at class load; Minecraft sets it in the client's constructor.
     */
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public LocalPlayer player;
    public HitResult hitResult;
    public ClientPacketListener connection;
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public final LevelRenderer levelRenderer = new LevelRenderer();

    public static Minecraft getInstance() { return INSTANCE; }

    public ClientPacketListener getConnection() { return connection; }
}
