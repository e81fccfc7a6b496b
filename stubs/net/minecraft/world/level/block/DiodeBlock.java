// Stand-in for Minecraft's DiodeBlock: a repeater or comparator; FACING points at its input, and it outputs toward FACING's side.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.SignalGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class DiodeBlock extends Block {
    public static final EnumProperty<Direction> FACING = new EnumProperty<>();
    public static final Property<Boolean> POWERED = new Property<>();

    protected DiodeBlock(String id, Object... defaults) { super(id, defaults); }

    @Override
    public boolean isSignalSource(BlockState state) { return true; }

    @Override
    public int getSignal(BlockState state, Level level, BlockPos pos, Direction direction) {
        // Ignores POWERED; Minecraft returns 0 while the diode is unpowered.
        return direction == state.getValue(FACING) ? getOutputSignal(level, pos, state) : 0;
    }

    protected int getOutputSignal(Level level, BlockPos pos, BlockState state) { return state.getValue(POWERED) ? 15 : 0; }

    protected int getInputSignal(Level level, BlockPos pos, BlockState state) {
        Direction d = state.getValue(FACING);
        return level.getSignal(pos.relative(d), d);
    }

    /**
     * Any block's signal counts here; Minecraft counts only direct signals of sources, and only
     * diodes for repeaters.
     */
    protected int getAlternateSignal(SignalGetter level, BlockPos pos, BlockState state) {
        Direction a = state.getValue(FACING).getClockWise();
        Direction b = a.getOpposite();
        return Math.max(level.getSignal(pos.relative(a), a), level.getSignal(pos.relative(b), b));
    }
}
