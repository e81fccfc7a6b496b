// Stand-in for Minecraft's HopperBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Holds only FACING and ENABLED, with Minecraft's defaults; moves no items.
 */
public class HopperBlock extends Block {
    public static final EnumProperty<Direction> FACING = new EnumProperty<>();
    public static final Property<Boolean> ENABLED = new Property<>();

    public HopperBlock() { super("hopper", FACING, Direction.DOWN, ENABLED, true); }
}
