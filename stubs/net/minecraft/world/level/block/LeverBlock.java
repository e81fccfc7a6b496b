// Stand-in for Minecraft's LeverBlock: a signal source, 15 on every side while powered.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class LeverBlock extends Block {
    public static final Property<Boolean> POWERED = new Property<>();

    /**
     * Has no FACE or FACING here, unlike Minecraft's lever.
     */
    public LeverBlock() { super("lever", POWERED, false); }

    @Override
    public boolean isSignalSource(BlockState state) { return true; }

    @Override
    public int getSignal(BlockState state, Level level, BlockPos pos, Direction direction) { return state.getValue(POWERED) ? 15 : 0; }
}
