/*
 * Each test drives the example host's helpers in one order: build a world, place blocks, join the
 * player, aim with look, then press a key or tick, and read the outcome from render() or
 * ClientVisualizer.current(). The client singleton, the host's player and the config values are
 * static and shared by every test, so each test builds its own world, and join replaces the
 * player, level and connection the client holds. A test that changes a config value sets it back
 * before its assertions, so later tests still see the defaults.
 */
package dev.dalrebex;

import static dev.dalrebex.example.Example.drawn;
import static dev.dalrebex.example.Example.join;
import static dev.dalrebex.example.Example.look;
import static dev.dalrebex.example.Example.press;
import static dev.dalrebex.example.Example.render;
import static dev.dalrebex.example.Example.tick;
import static dev.dalrebex.example.Example.wire;
import static dev.dalrebex.example.Example.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.dalrebex.analysis.BlockDiagnostic;
import dev.dalrebex.client.ClientVisualizer;
import dev.dalrebex.client.KeyHandler;
import dev.dalrebex.network.DiagnosticNetwork;
import dev.dalrebex.server.DiagnosticRequests;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DiodeBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.RepeaterBlock;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

// Each job from a key press, over the channel, to what the HUD and outlines show; the example's host starts the
// mod once for all of them, and each test's player stands at 0 64 0 in a world of its own.
class JobsTest {
    /**
     * Three blocks south of the player's block at 0 64 0, inside the 5-block reach that look clips
     * against.
     */
    static final BlockPos AHEAD = new BlockPos(0, 64, 3);
    /**
     * Same column as AHEAD but 26 blocks higher, so a look at it finds no block within 5 blocks.
     */
    static final BlockPos SKY = new BlockPos(0, 90, 3);

    /**
     * The player stands in the middle of block 0 64 0; every test lays out its blocks relative to
     * this spot.
     */
    static ServerPlayer joinAt(ServerLevel level, boolean serverHasMod) {
        return join(level, new Vec3(0.5, 64, 0.5), serverHasMod);
    }

    /**
     * Shared setup: a wire at AHEAD with only its power, 5, set, the player joined and both sides
     * aimed at it; serverHasMod decides whether the client's connection offers the
     * dalrebex:diagnostics channel.
     */
    static ServerPlayer lookAtWire(boolean serverHasMod) {
        ServerLevel level = world();
        wire(level, AHEAD, 5);
        ServerPlayer player = joinAt(level, serverHasMod);
        look(AHEAD);
        return player;
    }

    @Test
    void startReadsConfigDefaultsAndAnswersARequestOverTheChannel() {
        // No key is pressed and no tick runs: KeyHandler.request asks for INSPECT directly, and
        // the answer is expected to be shown by the time it returns.
        lookAtWire(true);
        // The config is expected to start at its defaults, 20 and 5.0.
        assertEquals(20, ConfigHandler.DISTANCE.get());
        assertEquals(5.0, ConfigHandler.DISPLAY_SECONDS.get());
        KeyHandler.request(DiagnosticNetwork.Mode.INSPECT);
        BlockDiagnostic shown = ClientVisualizer.current();
        assertEquals(AHEAD, shown.target());
        // The first marker carries the wire's power, 5, as its signal.
        assertEquals(5, shown.markers().get(0).signal());
    }

    @Test
    void detectShowsALockedRepeaterAndNoTargetWithNothingInReach() {
        ServerLevel level = world();
        // The lever sits on the side the repeater's FACING names; the expected HUD reads its input
        // as 15 and gives north, the opposite of FACING, as the direction.
        level.setBlock(AHEAD.relative(Direction.SOUTH), Blocks.LEVER.defaultBlockState().setValue(LeverBlock.POWERED, true));
        // Delay 2 shows as 4 game ticks, two per step; locked, the repeater's output stays 0
        // although its input is 15.
        level.setBlock(AHEAD, Blocks.REPEATER.defaultBlockState().setValue(DiodeBlock.FACING, Direction.SOUTH).setValue(RepeaterBlock.DELAY, 2).setValue(RepeaterBlock.LOCKED, true));
        joinAt(level, true);
        look(AHEAD);
        press(KeyHandler.DETECT);
        assertEquals(List.of("Redstone Repeater", "Input 15, output 0", "Delay 2 (4 game ticks)", "Direction: north", "Locked by a side repeater", "Snapshot; press the key again to refresh"), render());
        // Waits out the 8-tick cooldown between requests so the second press is sent.
        tick(8);
        look(SKY);
        press(KeyHandler.DETECT);
        assertEquals("No block in sight", render().get(1));
        // Even with nothing in sight, the result shown still targets 0 64 0, the block at the
        // player's feet.
        assertEquals(new BlockPos(0, 64, 0), ClientVisualizer.current().target());
    }

    @Test
    void traceMarksTheLeverAsASourceAndEachWireWithItsPower() {
        ServerLevel level = world();
        // The repeater faces west, so its input comes from the chain to its west: lever at -2,
        // wire of power 15 at -1, wire of power 14 at AHEAD.
        BlockPos repeater = AHEAD.relative(Direction.EAST);
        level.setBlock(new BlockPos(-2, 64, 3), Blocks.LEVER.defaultBlockState().setValue(LeverBlock.POWERED, true));
        wire(level, new BlockPos(-1, 64, 3), 15, Direction.WEST, Direction.EAST);
        wire(level, AHEAD, 14, Direction.WEST, Direction.EAST);
        // Not connected to the wire beside it, so the trace leaves it out.
        wire(level, new BlockPos(0, 64, 4), 1, Direction.NORTH);
        level.setBlock(repeater, Blocks.REPEATER.defaultBlockState().setValue(DiodeBlock.FACING, Direction.WEST));
        joinAt(level, true);
        look(repeater);
        press(KeyHandler.TRACE);
        // Keys each marker by position as its signal and label; toMap throws on a repeated
        // position, so this also checks that the trace lists each block once.
        Map<BlockPos, String> marks = ClientVisualizer.current().markers().stream().collect(Collectors.toMap(m -> m.pos(), m -> m.signal() + " " + m.label().getString()));
        // The repeater, with no output yet, has signal -1, the lever is the source at 15, and the
        // wire at 0 64 4 has no entry.
        assertEquals(Map.of(repeater, "-1 Input arrived, output pending", AHEAD, "14 Powered", new BlockPos(-1, 64, 3), "15 Powered", new BlockPos(-2, 64, 3), "15 Signal source"), marks);
    }

    @Test
    void nearbyCountsAHopperWithNoOutputAndAPoweredWire() {
        ServerLevel level = world();
        // A hopper holding one item with nothing to output into; it is the one counted with
        // errors.
        level.setBlock(new BlockPos(3, 64, 0), Blocks.HOPPER.defaultBlockState());
        ((HopperBlockEntity) level.getBlockEntity(new BlockPos(3, 64, 0))).setItem(0, new ItemStack(new Item(64), 1));
        // A wire of power 10 three blocks west is the second block inspected; both lie within the
        // radius of 10 the result reports.
        wire(level, new BlockPos(-3, 64, 0), 10);
        joinAt(level, true);
        // Pressed without a look, so hitResult is still the null join left.
        press(KeyHandler.NEARBY);
        assertEquals("2 inspected, 1 with errors, radius 10", render().get(1));
    }

    @Test
    void inspectModeFollowsTheGaze() {
        ServerLevel level = world();
        level.setBlock(AHEAD, Blocks.REPEATER.defaultBlockState());
        joinAt(level, true);
        look(SKY);
        press(KeyHandler.TOGGLE);
        // The toggle reports through the player's overlay message, and until a block is looked at
        // the HUD shows only the prompt.
        assertEquals("Inspect mode on", Minecraft.getInstance().player.overlayMessage.getString());
        assertEquals(List.of("Inspect mode: look at a redstone block"), render());
        look(AHEAD);
        // One tick is enough for inspect mode to pick up the new gaze and show AHEAD.
        tick(1);
        assertEquals(AHEAD, ClientVisualizer.current().target());
        look(SKY);
        tick(1);
        // Looking away clears the result on the next tick instead of keeping the last one.
        assertNull(ClientVisualizer.current());
    }

    @Test
    void displayFollowsShowRedOutlinesAndClearsBeyond64Blocks() {
        ServerLevel level = world();
        // The piston faces south into stone at 0 64 4, with obsidian behind that at 0 64 5.
        level.setBlock(AHEAD, Blocks.PISTON.defaultBlockState().setValue(PistonBaseBlock.FACING, Direction.SOUTH));
        level.setBlock(AHEAD.relative(Direction.SOUTH), Blocks.STONE.defaultBlockState());
        level.setBlock(new BlockPos(0, 64, 5), Blocks.OBSIDIAN.defaultBlockState());
        joinAt(level, true);
        look(AHEAD);
        press(KeyHandler.DETECT);
        // With RED off for this one frame, only one outline is expected: the two errors add none,
        // so the count is the stone's warning alone.
        ConfigHandler.RED.set(false);
        render();
        ConfigHandler.RED.set(true);
        // The stone that would move is a warning; the obsidian and the piston are errors.
        assertEquals(1, drawn(AABB.class));
        // z 70 is 67 blocks from the target at z 3, beyond 64, so the next tick clears the result.
        Minecraft.getInstance().player.position = new Vec3(0.5, 64, 70);
        tick(1);
        assertNull(ClientVisualizer.current());
    }

    @Test
    void withoutTheModOnTheServerAKeyPressSendsNothing() {
        ServerPlayer player = lookAtWire(false);
        // The client refuses the press itself: the overlay asks for the mod on the server, and the
        // server's connection counts no packets.
        press(KeyHandler.DETECT);
        assertEquals("DalreBex must be installed on the server", Minecraft.getInstance().player.overlayMessage.getString());
        assertEquals(0, player.connection.packets);
    }

    @Test
    void theServerAnswersAPlayerOnceIn8TicksAndForgetsThemAtLogout() {
        ServerPlayer player = lookAtWire(true);
        press(KeyHandler.DETECT);
        // Client ticks alone wait out the client's cooldown; the server has ticked once since the first request.
        for (int i = 0; i < 8; i++) KeyHandler.tick(new TickEvent.ClientTickEvent.Post());
        // Only one server tick has passed since the first request, well inside the server's 8-tick
        // limit for this player, so no result is shown.
        press(KeyHandler.DETECT);
        assertNull(ClientVisualizer.current());
        // Logging out drops the server's record of the player, so once the client's own cooldown
        // passes the next press is answered at once.
        DiagnosticRequests.logout(new PlayerEvent.PlayerLoggedOutEvent(player));
        for (int i = 0; i < 8; i++) KeyHandler.tick(new TickEvent.ClientTickEvent.Post());
        press(KeyHandler.DETECT);
        assertEquals(AHEAD, ClientVisualizer.current().target());
    }
}
