// Stand-in for Minecraft's Connection: the in-process link between the one client and the server.
package net.minecraft.network;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public class Connection {
    public final ServerPlayer player;
    // The channels the server side has registered.
    public final Set<Identifier> remoteChannels;
    public int packets;

    public Connection(ServerPlayer player, Set<Identifier> remoteChannels) {
        this.player = player;
        this.remoteChannels = remoteChannels;
        player.connection = this;
    }
}
