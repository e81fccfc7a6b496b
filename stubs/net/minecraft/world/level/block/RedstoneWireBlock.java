// Stand-in for Minecraft's RedstoneWireBlock: gives its POWER on every side; the host sets POWER and the sides.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.RedstoneSide;

/**
 * Holds POWER and four side properties, defaulting to 0 and NONE.
 */
public class RedstoneWireBlock extends Block {
    public static final Property<Integer> POWER = new Property<>();
    public static final Map<Direction, EnumProperty<RedstoneSide>> PROPERTY_BY_DIRECTION = Map.of(Direction.NORTH, new EnumProperty<>(), Direction.EAST, new EnumProperty<>(), Direction.SOUTH, new EnumProperty<>(), Direction.WEST, new EnumProperty<>());

    public RedstoneWireBlock() {
        super("redstone_wire", POWER, 0, PROPERTY_BY_DIRECTION.get(Direction.NORTH), RedstoneSide.NONE, PROPERTY_BY_DIRECTION.get(Direction.EAST), RedstoneSide.NONE,
                PROPERTY_BY_DIRECTION.get(Direction.SOUTH), RedstoneSide.NONE, PROPERTY_BY_DIRECTION.get(Direction.WEST), RedstoneSide.NONE);
    }

    @Override
    public boolean isSignalSource(BlockState state) { return true; }

    /**
     * The direction and the side connections are ignored here, unlike Minecraft, where wire gives
     * no signal downward or toward sides it does not connect to.
     */
    @Override
    public int getSignal(BlockState state, Level level, BlockPos pos, Direction direction) { return state.getValue(POWER); }
}
