// Stand-in for Minecraft's PistonBaseBlock: obsidian and extended pistons can't be pushed.
package net.minecraft.world.level.block.piston;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class PistonBaseBlock extends Block {
    public static final EnumProperty<Direction> FACING = new EnumProperty<>();
    public static final Property<Boolean> EXTENDED = new Property<>();

    public PistonBaseBlock() { super("piston", FACING, Direction.NORTH, EXTENDED, false); }

    public static boolean isPushable(BlockState state, Level level, BlockPos pos, Direction direction, boolean allowDestroy, Direction pistonFacing) {
        // Checks only the state; Minecraft also weighs build height, hardness, push reaction and
        // block entities.
        return state.getBlock() != Blocks.OBSIDIAN && !(state.getBlock() instanceof PistonBaseBlock && state.getValue(EXTENDED));
    }
}
