/*
 * Serves diagnostic requests on the server. handle rate-limits each player by server tick, then
 * picks the analysis by mode: a scan around the player for NEARBY, otherwise a ray from the eyes
 * out to the configured distance. It replies with the result, the request's epoch and the level's
 * dimension. Requests from null, dead or spectating players, requests sent too early, and rays
 * that cross unloaded areas get no reply.
 */
package dev.dalrebex.server;

import dev.dalrebex.ConfigHandler;
import dev.dalrebex.analysis.BlockDiagnostic;
import dev.dalrebex.analysis.CircuitTracer;
import dev.dalrebex.analysis.NearbyAnalyzer;
import dev.dalrebex.analysis.RedstoneAnalyzer;
import dev.dalrebex.network.DiagnosticNetwork;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.RedstoneWireBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dalrebex")
public final class DiagnosticRequests {
    // Server tick at which each player may send the next request.
    private static final Map<UUID, Long> NEXT = new HashMap<>();

    public static void handle(ServerPlayer p, DiagnosticNetwork.Request req) {
        if (p == null || !p.isAlive() || p.isSpectator()) return;
        long now = p.level().getServer().getTickCount();
        // A missing entry defaults to 0, so a player's first request passes. An INSPECT at tick
        // 100 sets the next allowed tick to 108; a request at 107 is dropped, one at 108 is
        // served. NEARBY waits 40 ticks instead.
        if (NEXT.getOrDefault(p.getUUID(), 0L) > now) return;
        // The cooldown is stored before analysis, so a request later dropped by the loaded check
        // still uses it up.
        NEXT.put(p.getUUID(), now + (req.mode() == DiagnosticNetwork.Mode.NEARBY ? 40 : 8));
        ServerLevel l = p.level();
        BlockDiagnostic r;
        if (req.mode() == DiagnosticNetwork.Mode.NEARBY) {
            r = NearbyAnalyzer.scan(l, p.blockPosition());
        } else {
            Vec3 start = p.getEyePosition();
            Vec3 end = start.add(p.getLookAngle().scale(ConfigHandler.DISTANCE.get()));
            // Four samples per block of distance; a distance of 8 gives 32 steps, which is 33
            // points including both ends.
            int steps = ConfigHandler.DISTANCE.get() * 4;
            // Drop the request if any point along the look ray is not loaded.
            for (int i = 0; i <= steps; i++) {
                BlockPos q = BlockPos.containing(start.lerp(end, i / (double) steps));
                if (!RedstoneAnalyzer.loaded(l, q, 2)) return;
            }
            // Hits block outlines and ignores fluids.
            BlockHitResult hit = l.clip(new ClipContext(start, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, p));
            if (hit.getType() != HitResult.Type.BLOCK) {
                // A miss still gets a reply: a warning placed at the player's own position.
                r = RedstoneAnalyzer.single(p.blockPosition(), BlockDiagnostic.Status.WARNING, "no_target");
            } else {
                // TRACE always traces from the hit block; otherwise a redstone wire goes to
                // CircuitTracer.wires and any other block to RedstoneAnalyzer.inspect.
                r = req.mode() == DiagnosticNetwork.Mode.TRACE ? CircuitTracer.trace(l, hit.getBlockPos()) : (l.getBlockState(hit.getBlockPos()).getBlock() instanceof RedstoneWireBlock ? CircuitTracer.wires(l, hit.getBlockPos()) : RedstoneAnalyzer.inspect(l, hit.getBlockPos()));
            }
        }
        DiagnosticNetwork.reply(p, new DiagnosticNetwork.Response(req.epoch(), l.dimension().identifier(), r));
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent e) {
        // Drops the cooldown entry so NEXT does not keep departed players; a rejoining player
        // starts with no cooldown.
        NEXT.remove(e.getEntity().getUUID());
    }

    private DiagnosticRequests() {
    }
}
