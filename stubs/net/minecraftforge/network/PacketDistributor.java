// Stand-in for Forge's PacketDistributor: SERVER is the client's connection, PLAYER a player's.
package net.minecraftforge.network;

import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(none -> new PacketTarget(NetworkDirection.PLAY_TO_SERVER, Minecraft.getInstance().getConnection().getConnection()));
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> new PacketTarget(NetworkDirection.PLAY_TO_CLIENT, player.connection));
    private final Function<T, PacketTarget> target;

    private PacketDistributor(Function<T, PacketTarget> target) { this.target = target; }

    public PacketTarget noArg() { return target.apply(null); }

    public PacketTarget with(T arg) { return target.apply(arg); }

    /**
     * Here it only holds a direction and connection; Forge's PacketTarget wraps a packet sender
     * and can send packets itself.
     */
    public record PacketTarget(NetworkDirection direction, Connection connection) { }
}
