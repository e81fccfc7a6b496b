// Stand-in for Minecraft's ComparatorBlock: its output is the one its block entity holds.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ComparatorBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ComparatorMode;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * The output only ever comes from the value held in the block entity; unlike Minecraft's
 * comparator, nothing here recomputes it from the inputs.
 */
public class ComparatorBlock extends DiodeBlock {
    public static final EnumProperty<ComparatorMode> MODE = new EnumProperty<>();

    public ComparatorBlock() { super("comparator", FACING, Direction.NORTH, POWERED, false, MODE, ComparatorMode.COMPARE); }

    @Override
    protected int getOutputSignal(Level level, BlockPos pos, BlockState state) {
        return level.getBlockEntity(pos) instanceof ComparatorBlockEntity entity ? entity.getOutputSignal() : 0;
    }
}
