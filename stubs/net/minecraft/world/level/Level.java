// Stand-in for Minecraft's Level: the blocks, block entities and entities of one world; every chunk is loaded until unloaded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ComparatorBlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Level implements SignalGetter {
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks;
    private final Map<BlockPos, BlockEntity> blockEntities;
    private final List<Entity> entities;
    private final Set<Long> unloaded;

    public Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
        blocks = new HashMap<>();
        blockEntities = new HashMap<>();
        entities = new ArrayList<>();
        unloaded = new HashSet<>();
    }

    // A view over the same world, as the client's level is of the server's here.
    protected Level(Level world) {
        dimension = world.dimension;
        blocks = world.blocks;
        blockEntities = world.blockEntities;
        entities = world.entities;
        unloaded = world.unloaded;
    }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * Tests only each entity's position; Minecraft intersects its bounding box with the box.
     */
    public List<Entity> getEntities(Entity except, AABB box) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities) {
            Vec3 p = e.position;
            if (e != except && p.x >= box.minX && p.x <= box.maxX && p.y >= box.minY && p.y <= box.maxY && p.z >= box.minZ && p.z <= box.maxZ) found.add(e);
        }
        return found;
    }

    private static long chunk(int chunkX, int chunkZ) { return (long) chunkX << 32 | chunkZ & 0xFFFFFFFFL; }

    public boolean hasChunk(int chunkX, int chunkZ) { return !unloaded.contains(chunk(chunkX, chunkZ)); }

    public boolean hasChunkAt(BlockPos pos) { return hasChunk(pos.getX() >> 4, pos.getZ() >> 4); }

    /**
     * Fixed to the overworld default here; Minecraft reads each dimension's height.
     */
    public boolean isOutsideBuildHeight(BlockPos pos) { return pos.getY() < -64 || pos.getY() > 319; }

    @Override
    public int getSignal(BlockPos pos, Direction direction) { return getBlockState(pos).getSignal(this, pos, direction); }

    public int getBestNeighborSignal(BlockPos pos) {
        int n = 0;
        for (Direction d : Direction.values()) n = Math.max(n, getSignal(pos.relative(d), d));
        return n;
    }

    public boolean hasNeighborSignal(BlockPos pos) { return getBestNeighborSignal(pos) > 0; }

    public boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }

    // Steps along the segment, sixteen samples a block; the first block that is not air is hit.
    public BlockHitResult clip(ClipContext c) {
        // Any non-air block counts as a full cube here; Minecraft tests each crossed block's
        // shape.
        int steps = Math.max(1, (int) Math.ceil(Math.sqrt(c.from.distanceToSqr(c.to)) * 16));
        for (int i = 0; i <= steps; i++) {
            BlockPos p = BlockPos.containing(c.from.lerp(c.to, i / (double) steps));
            if (!getBlockState(p).isAir()) return new BlockHitResult(HitResult.Type.BLOCK, p);
        }
        return new BlockHitResult(HitResult.Type.MISS, BlockPos.containing(c.to));
    }

    public ResourceKey<Level> dimension() { return dimension; }

    public void setBlock(BlockPos pos, BlockState state) {
        BlockState old = blocks.put(pos, state);
        Block block = state.getBlock();
        if (old != null && old.getBlock() == block) return;
        blockEntities.remove(pos);
        // Only these three blocks get block entities here; Minecraft gives one to every block that
        // has one.
        if (block == Blocks.HOPPER) blockEntities.put(pos, new HopperBlockEntity(pos));
        else if (block == Blocks.COMPARATOR) blockEntities.put(pos, new ComparatorBlockEntity(pos));
        else if (block == Blocks.CHEST) blockEntities.put(pos, new RandomizableContainerBlockEntity(pos, 27));
    }

    public void addFreshEntity(Entity entity) { entities.add(entity); }

    public void unloadChunk(int chunkX, int chunkZ) { unloaded.add(chunk(chunkX, chunkZ)); }
}
