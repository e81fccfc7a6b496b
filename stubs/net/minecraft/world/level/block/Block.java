// Stand-in for Minecraft's Block: a kind of block, its name and its default state.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    private final String id;
    private final BlockState defaultState;

    // defaults pairs each property of the block with its default value.
    public Block(String id, Object... defaults) {
        Map<Property<?>, Object> values = new HashMap<>();
        for (int i = 0; i < defaults.length; i += 2) values.put((Property<?>) defaults[i], defaults[i + 1]);
        this.id = id;
        defaultState = new BlockState(this, values);
    }

    public Component getName() { return Component.translatable("block.minecraft." + id); }

    public BlockState defaultBlockState() { return defaultState; }

    public boolean isSignalSource(BlockState state) { return false; }

    public int getSignal(BlockState state, Level level, BlockPos pos, Direction direction) { return 0; }
}
