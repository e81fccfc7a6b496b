// Stand-in for Minecraft's RepeaterBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class RepeaterBlock extends DiodeBlock {
    public static final Property<Integer> DELAY = new Property<>();
    public static final Property<Boolean> LOCKED = new Property<>();

    /**
     * Takes no Properties, unlike Minecraft's constructor.
     */
    public RepeaterBlock() { super("repeater", FACING, Direction.NORTH, POWERED, false, DELAY, 1, LOCKED, false); }
}
