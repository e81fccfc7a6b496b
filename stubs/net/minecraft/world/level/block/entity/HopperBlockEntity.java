// Stand-in for Minecraft's HopperBlockEntity: five slots.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;

public class HopperBlockEntity extends RandomizableContainerBlockEntity {
    public HopperBlockEntity(BlockPos pos) { super(pos, 5); }

    /**
     * Sees block entities only; Minecraft also finds container entities.
     */
    public static Container getContainerAt(Level level, BlockPos pos) { return level.getBlockEntity(pos) instanceof Container container ? container : null; }
}
