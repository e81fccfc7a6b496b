// Stand-in for Minecraft's BlockEntity: the data a block keeps at its position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class BlockEntity {
    protected final BlockPos pos;

    public BlockEntity(BlockPos pos) { this.pos = pos; }
}
