// Stand-in for Minecraft's BlockState: a block with a value for each of its properties.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values;

    public BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() { return block; }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property as it does not exist in " + block.getName().getString());
        return (T) values.get(property);
    }

    /**
     * Makes a new object each call, unlike Minecraft's shared states, so equal states here are not
     * ==.
     */
    public <T> BlockState setValue(Property<T> property, T value) {
        getValue(property);
        Map<Property<?>, Object> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    public boolean isAir() { return block == Blocks.AIR; }

    public boolean isSignalSource() { return block.isSignalSource(this); }

    public int getSignal(Level level, BlockPos pos, Direction direction) { return block.getSignal(this, level, pos, direction); }

    /**
     * Only stone and obsidian conduct; in Minecraft most full solid blocks do.
     */
    public boolean isRedstoneConductor(Level level, BlockPos pos) { return block == Blocks.STONE || block == Blocks.OBSIDIAN; }

    public VoxelShape getShape(Level level, BlockPos pos) { return new VoxelShape(isAir() ? List.of() : List.of(new AABB(0, 0, 0, 1, 1, 1))); }
}
