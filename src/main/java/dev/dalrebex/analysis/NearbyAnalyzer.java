/*
 * Inspects every analyzer-supported block in a sphere of NEARBY_RADIUS around a centre and merges
 * the results into one diagnostic. It keeps the most severe marker per position and counts both
 * the inspected blocks and those with errors. The summary line prefers the limit message over the
 * unloaded message.
 */
package dev.dalrebex.analysis;

import dev.dalrebex.ConfigHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public final class NearbyAnalyzer {
    public static BlockDiagnostic scan(ServerLevel level, BlockPos center) {
        int radius = ConfigHandler.NEARBY_RADIUS.get();
        int cap = ConfigHandler.MAX_COMPONENTS.get();
        int count = 0;
        int errors = 0;
        boolean capped = false;
        boolean unloaded = false;
        Map<BlockPos, BlockDiagnostic.Marker> marks = new LinkedHashMap<>();
        for (BlockPos cursor : BlockPos.betweenClosed(center.offset(-radius, -radius, -radius), center.offset(radius, radius, radius))) {
            // betweenClosed reuses one mutable cursor, so each position is frozen before it can
            // serve as a map key.
            BlockPos p = cursor.immutable();
            // Trims the cube to a sphere; at radius 10 the cube holds 9261 positions.
            if (p.distSqr(center) > radius * radius) continue;
            if (!level.hasChunkAt(p)) {
                unloaded = true;
                continue;
            }
            if (!RedstoneAnalyzer.supported(level.getBlockState(p))) continue;
            // The check runs before each inspection, so the last inspection can still push the map
            // past 237 markers.
            if (count >= cap || marks.size() > 236) {
                capped = true;
                break;
            }
            count++;
            BlockDiagnostic r = RedstoneAnalyzer.inspect(level, p);
            // Keep the most severe marker per position
            for (BlockDiagnostic.Marker m : r.markers()) marks.merge(m.pos(), m, (a, b) -> a.status().ordinal() >= b.status().ordinal() ? a : b);
            // errors counts inspected blocks with at least one ERROR marker, not the ERROR markers
            // themselves.
            if (r.markers().stream().anyMatch(m -> m.status() == BlockDiagnostic.Status.ERROR)) errors++;
        }
        return new BlockDiagnostic(center, BlockDiagnostic.text("nearby_title"), List.of(
                BlockDiagnostic.text("nearby_count", count, errors, radius), BlockDiagnostic.text(capped ? "trace_limited" : unloaded ? "unloaded" : "snapshot"), BlockDiagnostic.text("no_signal_note")),
                new ArrayList<>(marks.values()));
    }

    private NearbyAnalyzer() {
    }
}
