// Stand-in for Minecraft's SignalGetter: reads the redstone signal a block gives toward a side.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public interface SignalGetter {
    int getSignal(BlockPos pos, Direction direction);
}
