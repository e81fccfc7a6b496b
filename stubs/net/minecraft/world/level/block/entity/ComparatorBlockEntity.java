// Stand-in for Minecraft's ComparatorBlockEntity: holds the comparator's output signal.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class ComparatorBlockEntity extends BlockEntity {
    private int output;

    public ComparatorBlockEntity(BlockPos pos) { super(pos); }

    public int getOutputSignal() { return output; }

    public void setOutputSignal(int output) { this.output = output; }
}
