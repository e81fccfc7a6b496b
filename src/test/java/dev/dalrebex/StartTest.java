package dev.dalrebex;

import static dev.dalrebex.example.Example.join;
import static dev.dalrebex.example.Example.look;
import static dev.dalrebex.example.Example.tick;
import static dev.dalrebex.example.Example.wire;
import static dev.dalrebex.example.Example.world;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.dalrebex.analysis.BlockDiagnostic;
import dev.dalrebex.client.ClientVisualizer;
import dev.dalrebex.client.KeyHandler;
import dev.dalrebex.network.DiagnosticNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

// The example's host starts the mod once for every test: it constructs DalreBex and fires its events.
class StartTest {
    @Test
    void startReadsConfigDefaultsAndAnswersARequestOverTheChannel() {
        ServerLevel level = world();
        assertEquals(20, ConfigHandler.DISTANCE.get());
        assertEquals(128, ConfigHandler.MAX_COMPONENTS.get());
        assertEquals(5.0, ConfigHandler.DISPLAY_SECONDS.get());
        assertEquals(false, ConfigHandler.PARTICLES.get());
        BlockPos target = new BlockPos(0, 64, 3);
        wire(level, target, 7);
        join(level, new Vec3(0.5, 64, 0.5), true);
        look(target);
        tick(1);

        KeyHandler.request(DiagnosticNetwork.Mode.INSPECT);

        BlockDiagnostic shown = ClientVisualizer.current();
        assertEquals(target, shown.target());
        assertEquals(7, shown.markers().get(0).signal());
    }
}
