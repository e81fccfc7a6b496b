// Stand-in for Minecraft's ServerPlayer: the player as the server sees it.
package net.minecraft.server.level;

import net.minecraft.network.Connection;
import net.minecraft.world.entity.Entity;

public class ServerPlayer extends Entity {
    private final ServerLevel level;
    public Connection connection;

    public ServerPlayer(ServerLevel level) { this.level = level; }

    public ServerLevel level() { return level; }
}
