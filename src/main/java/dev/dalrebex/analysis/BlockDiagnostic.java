/*
 * Immutable result of an inspection, trace or scan: a target position, a title, summary lines and
 * per-position markers with status, signal and label.
 */
package dev.dalrebex.analysis;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public record BlockDiagnostic(BlockPos target,
                              Component title,
                              List<Component> lines,
                              List<Marker> markers) {
    public static final int MAX_MARKERS = 256;
    public static final int MAX_LINES = 8;

    /**
     * Freezes the position and copies both lists, so callers may pass mutable lists or a reused
     * cursor; List.copyOf rejects null elements.
     */
    public BlockDiagnostic {
        target = target.immutable();
        lines = List.copyOf(lines);
        markers = List.copyOf(markers);
    }

    /**
     * Declaration order is severity order, and NearbyAnalyzer compares ordinals to keep the worst
     * marker.
     */
    public enum Status {NORMAL, WARNING, ERROR}

    public record Marker(BlockPos pos, Status status, int signal, Component label) {
        public Marker {
            pos = pos.immutable();
        }
    }

    public static Component text(String key, Object... args) {
        return Component.translatable("rd." + key, args);
    }

    public static Marker mark(BlockPos p, Status s, int power, String key) {
        return new Marker(p, s, power, text(key));
    }
}
