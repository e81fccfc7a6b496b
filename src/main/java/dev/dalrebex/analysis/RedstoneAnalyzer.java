/*
 * Builds on-screen diagnostics for redstone wire, pistons, repeaters, comparators and hoppers from
 * live server state. inspect first requires loaded chunks around the block. For comparators and
 * hoppers it also requires that no container within two blocks still holds a loot table, and
 * otherwise returns a one-line warning built by single. It then branches on block type, collecting
 * text lines and position markers. Pistons go to piston, which runs a vanilla push simulation, and
 * repeater and comparator inputs are read through VanillaSignals.
 */
package dev.dalrebex.analysis;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.vehicle.ContainerEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.ComparatorBlock;
import net.minecraft.world.level.block.DiodeBlock;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.RedstoneWireBlock;
import net.minecraft.world.level.block.RepeaterBlock;
import net.minecraft.world.level.block.entity.ComparatorBlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ComparatorMode;
import net.minecraft.world.phys.AABB;

/** Server-side vanilla state introspection. */
public final class RedstoneAnalyzer
{
    /**
     * True for exactly the five block types that inspect analyses in detail; any other block gets
     * the "unsupported" result there.
     */
    public static boolean supported(BlockState state)
    {
        return state.getBlock() instanceof RedstoneWireBlock
            || state.getBlock() instanceof PistonBaseBlock
            || state.getBlock() instanceof RepeaterBlock
            || state.getBlock() instanceof ComparatorBlock
            || state.getBlock() instanceof HopperBlock;
    }

    /**
     * Checks every chunk column that overlaps the square of half-width radius around pos, and
     * rejects positions outside build height first. Subtraction binds tighter than the shift, so
     * each bound is (coordinate ± radius) >> 4. The arithmetic shift floors negatives: x = 30 with
     * radius 2 gives chunks 28>>4 = 1 through 32>>4 = 2, and x = -1 gives chunk -1.
     */
    public static boolean loaded(ServerLevel level, BlockPos pos, int radius)
    {
        if (level.isOutsideBuildHeight(pos)) return false;
        for (int x = pos.getX() - radius >> 4; x <= pos.getX() + radius >> 4; x++)
            for (int z = pos.getZ() - radius >> 4; z <= pos.getZ() + radius >> 4; z++)
                if (!level.hasChunk(x, z)) return false;
        return true;
    }

    public static BlockDiagnostic inspect(ServerLevel level, BlockPos pos)
    {
        if (!loaded(level, pos, 2)) return single(pos, BlockDiagnostic.Status.WARNING, "unloaded");
        BlockState state = level.getBlockState(pos);
        // Comparators and hoppers next to a container whose loot table is still set report
        // pending_loot instead of reading that container's contents.
        if ((state.getBlock() instanceof ComparatorBlock || state.getBlock() instanceof HopperBlock)
            && hasPendingLoot(level, pos))
            return single(pos, BlockDiagnostic.Status.WARNING, "pending_loot");

        List<Component> lines = new ArrayList<>();
        List<BlockDiagnostic.Marker> markers = new ArrayList<>();
        // Defaults kept by branches that do not overwrite them, such as a hopper that passes every
        // check.
        BlockDiagnostic.Status severity = BlockDiagnostic.Status.NORMAL;
        String primary = "ready";
        if (state.getBlock() instanceof RedstoneWireBlock)
        {
            int signal = state.getValue(RedstoneWireBlock.POWER);
            severity = powerStatus(signal);
            // Uses the same thresholds as powerStatus: 0 is no_signal with ERROR, 1 to 3 is
            // weak_signal with WARNING, and 4 to 15 is powered with NORMAL.
            primary = signal == 0 ? "no_signal" : signal <= 3 ? "weak_signal" : "powered";
            lines.add(BlockDiagnostic.text("signal", signal));
            markers.add(BlockDiagnostic.mark(pos, severity, signal, primary));
        }
        else if (state.getBlock() instanceof PistonBaseBlock) return piston(level, pos, state);
        else if (state.getBlock() instanceof RepeaterBlock)
        {
            int input = VanillaSignals.input(level, pos, state);
            int output = state.getSignal(level, pos, state.getValue(DiodeBlock.FACING));
            boolean locked = state.getValue(RepeaterBlock.LOCKED);
            // Priority order is locked, then no input, then input present while the output is
            // still 0 (pending); any of these three gives WARNING.
            primary = locked ? "locked" : input == 0 ? "no_input" : input > 0 && output == 0 ? "pending" : "ready";
            severity = locked || input == 0 || (input > 0 && output == 0)
                ? BlockDiagnostic.Status.WARNING : BlockDiagnostic.Status.NORMAL;
            lines.add(BlockDiagnostic.text("io", input, output));
            // The delay property is shown alongside twice its value, e.g. delay 3 is also shown as
            // 6.
            lines.add(BlockDiagnostic.text("delay", state.getValue(RepeaterBlock.DELAY),
                state.getValue(RepeaterBlock.DELAY) * 2));
            // The direction line shows the opposite of the FACING property.
            lines.add(BlockDiagnostic.text("direction",
                BlockDiagnostic.text("direction." + state.getValue(DiodeBlock.FACING).getOpposite().getName())));
        }
        else if (state.getBlock() instanceof ComparatorBlock)
        {
            int input = VanillaSignals.input(level, pos, state);
            int side = VanillaSignals.side(level, pos, state);
            // Output comes from the block entity's stored value and falls back to 0 when no
            // comparator block entity is present.
            int output = level.getBlockEntity(pos) instanceof ComparatorBlockEntity entity ? entity.getOutputSignal() : 0;
            ComparatorMode mode = state.getValue(ComparatorBlock.MODE);
            lines.add(BlockDiagnostic.text(mode == ComparatorMode.SUBTRACT ? "subtract" : "compare"));
            lines.add(BlockDiagnostic.text("comparator_io", input, side, output));
            // Side wins when it exceeds input, or ties it in subtract mode. For example, input 5
            // with side 5 is blocked only in subtract mode (5 − 5 = 0), while input 5 with side 7
            // is blocked in both modes.
            boolean blocked = side > input || (side == input && mode == ComparatorMode.SUBTRACT);
            primary = blocked ? "side_blocks" : input == 0 ? "no_input" : "ready";
            // Severity depends only on the actual output, so a comparator whose primary is "ready"
            // still warns if its output is 0.
            severity = output == 0 ? BlockDiagnostic.Status.WARNING : BlockDiagnostic.Status.NORMAL;
            lines.add(BlockDiagnostic.text("direction",
                BlockDiagnostic.text("direction." + state.getValue(DiodeBlock.FACING).getOpposite().getName())));
        }
        else if (state.getBlock() instanceof HopperBlock)
        {
            Direction facing = state.getValue(HopperBlock.FACING);
            BlockPos target = pos.relative(facing);
            boolean disabled = !state.getValue(HopperBlock.ENABLED);
            lines.add(BlockDiagnostic.text("direction", BlockDiagnostic.text("direction." + facing.getName())));
            // A disabled hopper is an ERROR before contents or target are examined.
            if (disabled) { severity = BlockDiagnostic.Status.ERROR; primary = "hopper_locked"; }
            else if (!(level.getBlockEntity(pos) instanceof HopperBlockEntity hopper))
            { severity = BlockDiagnostic.Status.WARNING; primary = "unavailable"; }
            else
            {
                // Null here means nothing at the target position counts as a container, which is
                // reported as no_output.
                Container output = HopperBlockEntity.getContainerAt(level, target);
                if (hopper.isEmpty())
                { severity = BlockDiagnostic.Status.WARNING; primary = "empty"; }
                else if (output == null)
                {
                    severity = BlockDiagnostic.Status.ERROR; primary = "no_output";
                    // Target problems are marked on the target block. Because markers is then
                    // non-empty, no marker is added at the hopper itself.
                    markers.add(BlockDiagnostic.mark(target, severity, -1, primary));
                }
                else if (!accepts(hopper, output, facing.getOpposite()))
                {
                    severity = BlockDiagnostic.Status.WARNING; primary = "output_full";
                    markers.add(BlockDiagnostic.mark(target, severity, -1, primary));
                }
                else
                {
                    primary = "hopper_ready";
                    lines.add(BlockDiagnostic.text("snapshot"));
                }
            }
        }
        else return single(pos, BlockDiagnostic.Status.WARNING, "unsupported");
        lines.add(BlockDiagnostic.text(primary));
        // Fallback marker on the inspected block when no branch added one; the wire branch always
        // adds its own.
        if (markers.isEmpty()) markers.add(BlockDiagnostic.mark(pos, severity, -1, primary));
        return new BlockDiagnostic(pos, state.getBlock().getName(), lines, markers);
    }

    private static boolean hasPendingLoot(ServerLevel level, BlockPos center)
    {
        // Scans the 5×5×5 cube around center, center included.
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-2, -2, -2), center.offset(2, 2, 2)))
            if (level.getBlockEntity(pos) instanceof RandomizableContainerBlockEntity entity && entity.getLootTable() != null)
                return true;
        // AABB(center) is the unit cube of the block; inflating it by 2 covers the same 5×5×5
        // volume for container entities.
        for (Entity entity : level.getEntities(null, new AABB(center).inflate(2.0)))
            if (entity instanceof ContainerEntity container && container.getContainerLootTable() != null) return true;
        return false;
    }

    /**
     * Returns true as soon as any non-empty source stack fits some target slot reachable from
     * side. A slot fits if it is empty, or holds the same item with the same components and is
     * below the smaller of the item's and the container's stack limit. For example, 63 of a
     * 64-stack fits, while 64 does not and the search continues.
     */
    private static boolean accepts(Container source, Container target, Direction side)
    {
        // Sided containers expose only their slots for that face; other containers offer every
        // slot from 0 to size − 1.
        int[] slots = target instanceof WorldlyContainer worldly ? worldly.getSlotsForFace(side)
            : IntStream.range(0, target.getContainerSize()).toArray();
        for (int sourceSlot = 0; sourceSlot < source.getContainerSize(); sourceSlot++)
        {
            ItemStack item = source.getItem(sourceSlot);
            if (item.isEmpty()) continue;
            for (int slot : slots)
            {
                // Skips slots the target refuses for this item, either in general or through this
                // face.
                if (!target.canPlaceItem(slot, item) || target instanceof WorldlyContainer worldly
                    && !worldly.canPlaceItemThroughFace(slot, item, side)) continue;
                ItemStack existing = target.getItem(slot);
                if (existing.isEmpty()) return true;
                if (ItemStack.isSameItemSameComponents(item, existing) && existing.getCount()
                    < Math.min(existing.getMaxStackSize(), target.getMaxStackSize())) return true;
            }
        }
        return false;
    }

    private static BlockDiagnostic piston(ServerLevel level, BlockPos pos, BlockState state)
    {
        // Needs chunks loaded within 16 blocks, compared with the 2 blocks used by inspect, before
        // the push simulation reads blocks.
        if (!loaded(level, pos, 16)) return single(pos, BlockDiagnostic.Status.WARNING, "unloaded");
        List<Component> lines = new ArrayList<>();
        List<BlockDiagnostic.Marker> markers = new ArrayList<>();
        Direction direction = state.getValue(PistonBaseBlock.FACING);
        lines.add(BlockDiagnostic.text("direction", BlockDiagnostic.text("direction." + direction.getName())));
        // Extended pistons report only their direction and "extended"; no push is simulated.
        if (state.getValue(PistonBaseBlock.EXTENDED))
        {
            lines.add(BlockDiagnostic.text("extended"));
            markers.add(BlockDiagnostic.mark(pos, BlockDiagnostic.Status.NORMAL, -1, "extended"));
            return new BlockDiagnostic(pos, state.getBlock().getName(), lines, markers);
        }

        // The true argument simulates an extension from the current retracted state.
        PistonStructureResolver resolver = new PistonStructureResolver(level, pos, direction, true);
        boolean movable = resolver.resolve();
        BlockDiagnostic.Status status = movable ? BlockDiagnostic.Status.NORMAL : BlockDiagnostic.Status.ERROR;
        String reason = movable ? "pushable" : "blocked";
        // Blocks that would move are marked NORMAL if the push succeeds and WARNING if it fails;
        // blocks that would break are always WARNING.
        for (BlockPos moved : resolver.getToPush())
            markers.add(BlockDiagnostic.mark(moved, movable ? BlockDiagnostic.Status.NORMAL : BlockDiagnostic.Status.WARNING,
                -1, "moving"));
        for (BlockPos destroyed : resolver.getToDestroy())
            markers.add(BlockDiagnostic.mark(destroyed, BlockDiagnostic.Status.WARNING, -1, "breaks"));
        if (!movable)
        {
            // Suspects are the block in front of the piston and the block in front of each pushed
            // block. The set drops duplicates and keeps insertion order, so the markers follow the
            // push line.
            Set<BlockPos> suspects = new LinkedHashSet<>();
            suspects.add(pos.relative(direction));
            for (BlockPos moved : resolver.getToPush()) suspects.add(moved.relative(direction));
            boolean immovable = false;
            for (BlockPos suspect : suspects)
            {
                BlockState block = level.getBlockState(suspect);
                if (!PistonBaseBlock.isPushable(block, level, suspect, direction, true, direction))
                {
                    immovable = true;
                    markers.add(BlockDiagnostic.mark(suspect, BlockDiagnostic.Status.ERROR, -1, "immovable"));
                }
            }
            if (immovable) reason = "immovable";
            else if (resolver.getToPush().size() >= 12)
            {
                reason = "push_limit";
                for (BlockPos suspect : suspects)
                    if (!level.isEmptyBlock(suspect) && !resolver.getToPush().contains(suspect))
                        markers.add(BlockDiagnostic.mark(suspect, BlockDiagnostic.Status.ERROR, -1, "push_limit"));
            }
        }
        // Shows the collected block count against the fixed limit of 12.
        lines.add(BlockDiagnostic.text("move_count", resolver.getToPush().size(), 12));
        lines.add(BlockDiagnostic.text(reason));
        // Adds a note when the piston position receives no neighbour signal.
        if (!level.hasNeighborSignal(pos)) lines.add(BlockDiagnostic.text("piston_power_note"));
        // The piston's own marker carries ERROR for any failed push, whichever reason was found.
        markers.add(BlockDiagnostic.mark(pos, status, -1, reason));
        return new BlockDiagnostic(pos, state.getBlock().getName(), lines, markers);
    }

    public static BlockDiagnostic.Status powerStatus(int power)
    {
        // 0 maps to ERROR, 1 to 3 to WARNING, and higher values to NORMAL.
        return power == 0 ? BlockDiagnostic.Status.ERROR :
            power <= 3 ? BlockDiagnostic.Status.WARNING : BlockDiagnostic.Status.NORMAL;
    }

    public static BlockDiagnostic single(BlockPos pos, BlockDiagnostic.Status status, String key)
    {
        // Uses the generic "title" text instead of the block name, and builds one line plus one
        // marker at pos with −1 in place of a signal value.
        return new BlockDiagnostic(pos, BlockDiagnostic.text("title"),
            List.of(BlockDiagnostic.text(key)), List.of(BlockDiagnostic.mark(pos, status, -1, key)));
    }

    private RedstoneAnalyzer() { }
}
