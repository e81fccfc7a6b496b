// Stand-in for Minecraft's BlockPos: an immutable block position.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

public class BlockPos {
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }

    public BlockPos immutable() { return this; }

    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

    public BlockPos relative(Direction d) { return offset(d.x, d.y, d.z); }

    public BlockPos above() { return relative(Direction.UP); }

    public BlockPos below() { return relative(Direction.DOWN); }

    public int distManhattan(BlockPos o) { return Math.abs(o.x - x) + Math.abs(o.y - y) + Math.abs(o.z - z); }

    public double distSqr(BlockPos o) {
        double dx = o.x - x, dy = o.y - y, dz = o.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Builds the whole box as a list of new positions at once, unlike Minecraft, which yields one
     * reused mutable position lazily; the order (x fastest, then y, then z) matches.
     */
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        List<BlockPos> all = new ArrayList<>();
        for (int k = Math.min(a.z, b.z); k <= Math.max(a.z, b.z); k++)
            for (int j = Math.min(a.y, b.y); j <= Math.max(a.y, b.y); j++)
                for (int i = Math.min(a.x, b.x); i <= Math.max(a.x, b.x); i++) all.add(new BlockPos(i, j, k));
        return all;
    }

    public static BlockPos containing(Vec3 v) { return new BlockPos((int) Math.floor(v.x), (int) Math.floor(v.y), (int) Math.floor(v.z)); }

    @Override
    public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }

    @Override
    public int hashCode() { return (y + z * 31) * 31 + x; }
}
