// Stand-in for Minecraft's PistonStructureResolver: the line of blocks a piston would push, up to 12.
package net.minecraft.world.level.block.piston;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RedstoneWireBlock;
import net.minecraft.world.level.block.state.BlockState;

public class PistonStructureResolver {
    private final Level level;
    private final BlockPos pistonPos;
    private final Direction direction;
    private final List<BlockPos> toPush = new ArrayList<>();
    private final List<BlockPos> toDestroy = new ArrayList<>();

    /**
     * extending is ignored; Minecraft pulls back from two blocks out when it is false.
     */
    public PistonStructureResolver(Level level, BlockPos pistonPos, Direction direction, boolean extending) {
        this.level = level;
        this.pistonPos = pistonPos;
        this.direction = direction;
    }

    public boolean resolve() {
        toPush.clear();
        toDestroy.clear();
        for (BlockPos p = pistonPos.relative(direction); ; p = p.relative(direction)) {
            BlockState state = level.getBlockState(p);
            if (state.isAir()) return true;
            if (!PistonBaseBlock.isPushable(state, level, p, direction, false, direction)) return false;
            // Only wire is destroyed here; Minecraft breaks any block with push reaction DESTROY.
            if (state.getBlock() instanceof RedstoneWireBlock) {
                toDestroy.add(p);
                return true;
            }
            if (toPush.size() == 12) return false;
            toPush.add(p);
        }
    }

    public List<BlockPos> getToPush() { return toPush; }

    public List<BlockPos> getToDestroy() { return toDestroy; }
}
