// Stand-in for Minecraft's Entity: a thing in the world with a position and a look direction.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    public Vec3 position = new Vec3(0, 0, 0);
    public Vec3 look = new Vec3(0, 0, 1);
    public boolean alive = true;
    public boolean spectator;

    public UUID getUUID() { return uuid; }

    public boolean isAlive() { return alive; }

    public boolean isSpectator() { return spectator; }

    public BlockPos blockPosition() { return BlockPos.containing(position); }

    public double distanceToSqr(Vec3 v) { return position.distanceToSqr(v); }

    /**
     * Fixed at 1.62 here; Minecraft's eye height depends on entity type and pose.
     */
    public Vec3 getEyePosition() { return position.add(new Vec3(0, 1.62, 0)); }

    public Vec3 getLookAngle() { return look; }
}
