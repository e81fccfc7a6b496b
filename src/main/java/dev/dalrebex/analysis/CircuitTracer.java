/*
 * Walks a redstone circuit backwards from a position with a breadth-first search over the blocks
 * that can feed each visited block. It keeps one marker per traceable component within TRACE_RANGE
 * Manhattan distance of the origin. trace covers signal sources and analyzer-supported blocks and
 * passes through powered conductors, while wires follows connected redstone wire only. Both
 * methods read their limits from ConfigHandler on every call and share upstream for neighbour
 * discovery. Each returns a BlockDiagnostic summarising marker count, range and whether a limit
 * cut the walk short.
 */
package dev.dalrebex.analysis;

import dev.dalrebex.ConfigHandler;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DiodeBlock;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.RedstoneWireBlock;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.RedstoneSide;

public final class CircuitTracer {
    public static BlockDiagnostic trace(ServerLevel level, BlockPos origin) {
        int range = ConfigHandler.TRACE_RANGE.get();
        int cap = ConfigHandler.MAX_COMPONENTS.get();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        HashSet<BlockPos> seen = new HashSet<>();
        var marks = new LinkedHashMap<BlockPos, BlockDiagnostic.Marker>();
        queue.add(origin);
        int examined = 0;
        boolean limited = false;
        // examined counts every removal, including duplicates and out-of-range ones, so with the
        // default cap of 128 the walk stops on the 513th pass.
        while (!queue.isEmpty()) {
            // Bound the total work, not just the number of recorded components
            if (++examined > cap * 4) {
                limited = true;
                break;
            }
            BlockPos p = queue.removeFirst();
            // A position can be queued several times before it is visited, so seen is updated here
            // rather than on enqueue; out-of-range positions are dropped without setting limited.
            if (!seen.add(p) || p.distManhattan(origin) > range) continue;
            // A position that fails the loaded check is skipped and flagged as limited, but the
            // walk goes on along other branches.
            if (!RedstoneAnalyzer.loaded(level, p, 2)) {
                limited = true;
                continue;
            }
            BlockState s = level.getBlockState(p);
            // Non-traceable blocks such as powered conductors get no marker but are still expanded
            // below, which lets the trace pass through them.
            if (supportedTrace(s)) {
                // The cap is tested before a marker is added, so at most cap markers are kept, and
                // reaching the cap ends the whole trace.
                if (marks.size() >= cap) {
                    limited = true;
                    break;
                }
                if (RedstoneAnalyzer.supported(s)) {
                    BlockDiagnostic r = RedstoneAnalyzer.inspect(level, p);
                    // Only the analyzer's marker at p itself is kept; a later match overwrites an
                    // earlier one, and if none matches, p gets no marker.
                    for (BlockDiagnostic.Marker m : r.markers()) if (m.pos().equals(p)) marks.put(p, m);
                } else {
                    // Plain signal sources are marked by their strongest output over the six
                    // directions; zero output gives a WARNING.
                    int n = signal(level, p);
                    marks.put(p, BlockDiagnostic.mark(p, n > 0 ? BlockDiagnostic.Status.NORMAL : BlockDiagnostic.Status.WARNING, n, "source"));
                }
            }
            for (BlockPos q : upstream(level, p, s)) if (q.distManhattan(origin) <= range && !seen.contains(q)) queue.add(q);
        }
        long off = marks.values().stream().filter(m -> m.status() == BlockDiagnostic.Status.ERROR).count();
        return new BlockDiagnostic(origin, BlockDiagnostic.text("trace_title"),
                List.of(BlockDiagnostic.text("trace_count", marks.size(), range), BlockDiagnostic.text(off > 0 ? "trace_unpowered" : "trace_clear"), BlockDiagnostic.text(limited ? "trace_limited" : "trace_scope")),
                new ArrayList<>(marks.values()));
    }

    public static BlockDiagnostic wires(ServerLevel level, BlockPos origin) {
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        HashSet<BlockPos> seen = new HashSet<>();
        var marks = new ArrayList<BlockDiagnostic.Marker>();
        queue.add(origin);
        boolean limited = false;
        int cap = ConfigHandler.MAX_COMPONENTS.get();
        int range = ConfigHandler.TRACE_RANGE.get();
        while (!queue.isEmpty()) {
            BlockPos p = queue.removeFirst();
            if (!seen.add(p)) continue;
            // Unlike trace, leaving the range here also sets limited.
            if (p.distManhattan(origin) > range || !RedstoneAnalyzer.loaded(level, p, 2)) {
                limited = true;
                continue;
            }
            BlockState s = level.getBlockState(p);
            // Non-wire positions get no marker and are not expanded, so the cap counts wires only.
            if (!(s.getBlock() instanceof RedstoneWireBlock)) continue;
            if (marks.size() >= cap) {
                limited = true;
                break;
            }
            int n = s.getValue(RedstoneWireBlock.POWER);
            // Labels follow power: 0 gives no_signal, 1 to 3 gives weak_signal, and 4 or more
            // gives powered; power 3, for example, gives weak_signal.
            marks.add(BlockDiagnostic.mark(p, RedstoneAnalyzer.powerStatus(n), n, n == 0 ? "no_signal" : n <= 3 ? "weak_signal" : "powered"));
            for (BlockPos q : upstream(level, p, s))
                if (level.getBlockState(q).getBlock() instanceof RedstoneWireBlock) queue.add(q);
        }
        // origin is expected to be redstone wire, because reading POWER from a state without that
        // property throws.
        int n = level.getBlockState(origin).getValue(RedstoneWireBlock.POWER);
        return new BlockDiagnostic(origin, Blocks.REDSTONE_WIRE.getName(), List.of(
                BlockDiagnostic.text("signal", n), BlockDiagnostic.text("trace_count", marks.size(), range),
                BlockDiagnostic.text("no_signal_note"), BlockDiagnostic.text(limited ? "trace_limited" : "snapshot")), marks);
    }

    /**
     * Returns candidate feeder positions for a block; any other kind of block yields an empty
     * list, which ends the search along that branch.
     */
    private static List<BlockPos> upstream(ServerLevel level, BlockPos p, BlockState s) {
        var out = new ArrayList<BlockPos>();
        if (s.getBlock() instanceof DiodeBlock) {
            // For a diode, the block in its FACING direction and the two perpendicular horizontal
            // neighbours are returned without any chunk or block check.
            out.add(p.relative(s.getValue(DiodeBlock.FACING)));
            out.add(p.relative(s.getValue(DiodeBlock.FACING).getClockWise()));
            out.add(p.relative(s.getValue(DiodeBlock.FACING).getCounterClockWise()));
            return out;
        }
        if (s.getBlock() instanceof RedstoneWireBlock) {
            for (Direction d : Direction.Plane.HORIZONTAL) {
                EnumProperty<RedstoneSide> prop = RedstoneWireBlock.PROPERTY_BY_DIRECTION.get(d);
                if (s.getValue(prop) == RedstoneSide.NONE) continue;
                BlockPos q = p.relative(d);
                if (!level.hasChunkAt(q)) continue;
                BlockState other = level.getBlockState(q);
                // Follow wire that climbs onto the neighbour or drops down beside a non-conductor
                if (s.getValue(prop) == RedstoneSide.UP) q = q.above();
                else if ((other.isAir() || !other.isRedstoneConductor(level, q)) && !supportedTrace(other) && level.hasChunkAt(q.below()) && level.getBlockState(q.below()).getBlock() instanceof RedstoneWireBlock)
                    q = q.below();
                // A side is kept only if the adjusted position holds a traceable block, so wire
                // pointing at a plain solid block adds nothing.
                if (supportedTrace(level.getBlockState(q))) out.add(q);
            }
            return out;
        }
        // Pistons, hoppers and conductors collect those of their six neighbours that are traceable
        // or, by operator precedence, are conductors with a neighbour signal above zero, so
        // powered solid blocks link sources to consumers.
        if (s.getBlock() instanceof PistonBaseBlock || s.getBlock() instanceof HopperBlock || s.isRedstoneConductor(level, p)) {
            for (Direction d : Direction.values()) {
                BlockPos q = p.relative(d);
                if (!level.hasChunkAt(q)) continue;
                BlockState bs = level.getBlockState(q);
                if (supportedTrace(bs) || bs.isRedstoneConductor(level, q) && level.getBestNeighborSignal(q) > 0) out.add(q);
            }
        }
        return out;
    }

    private static int signal(ServerLevel level, BlockPos p) {
        int n = 0;
        for (Direction d : Direction.values()) n = Math.max(n, level.getSignal(p, d));
        return n;
    }

    private static boolean supportedTrace(BlockState s) {
        return RedstoneAnalyzer.supported(s) || s.isSignalSource();
    }

    private CircuitTracer() {
    }
}
