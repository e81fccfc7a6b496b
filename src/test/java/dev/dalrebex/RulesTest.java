/*
 * Checks the analyzers' verdicts block by block: each test places its blocks in a level of its
 * own, several blocks apart along x so neighbours don't touch, then compares the markers from
 * RedstoneAnalyzer.inspect, each read as label and status, with an expected list. Other tests
 * cover the loaded-area check at a chunk edge and the build limits, the tracer's component cap and
 * its wire steps up and down, and the limits Response.decode puts on a sent result. Config values
 * changed in a test are set back before its assertions.
 */
package dev.dalrebex;

import static dev.dalrebex.example.Example.wire;
import static dev.dalrebex.example.Example.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dalrebex.analysis.BlockDiagnostic;
import dev.dalrebex.analysis.CircuitTracer;
import dev.dalrebex.analysis.RedstoneAnalyzer;
import dev.dalrebex.network.DiagnosticNetwork;

import io.netty.buffer.Unpooled;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ComparatorBlock;
import net.minecraft.world.level.block.DiodeBlock;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.RedstoneWireBlock;
import net.minecraft.world.level.block.RepeaterBlock;
import net.minecraft.world.level.block.entity.ComparatorBlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ComparatorMode;
import net.minecraft.world.level.block.state.properties.RedstoneSide;

import org.junit.jupiter.api.Test;

// The rules the jobs rest on, read from the analyzers' markers: each as its label and status.
class RulesTest {
    static final Item STONE = new Item(64);
    /**
     * An instance field, so with JUnit's default of a new instance per test each test gets a fresh
     * level.
     */
    final ServerLevel level = world();

    /**
     * Inspects the block at height 64 and turns each marker into label, a space and status, such
     * as "No input WARNING".
     */
    List<String> inspect(int x, int z) {
        return RedstoneAnalyzer.inspect(level, new BlockPos(x, 64, z)).markers().stream().map(m -> m.label().getString() + " " + m.status()).toList();
    }

    void set(int x, int z, BlockState state) {
        level.setBlock(new BlockPos(x, 64, z), state);
    }

    /**
     * A powered lever placed beside a repeater or comparator serves as a full-strength input of
     * 15.
     */
    void lever(int x, int z) {
        set(x, z, Blocks.LEVER.defaultBlockState().setValue(LeverBlock.POWERED, true));
    }

    // Fills the given slots of the container at x 64 0 with stacks of stone.
    void fill(int x, int count, int... slots) {
        // The block entity at x 64 0 must exist, so the container is placed before fill; fill(13,
        // 64, 0, 1, 2, 3, 4) puts 64 in each of five slots.
        for (int slot : slots) ((RandomizableContainerBlockEntity) level.getBlockEntity(new BlockPos(x, 64, 0))).setItem(slot, new ItemStack(STONE, count));
    }

    @Test
    void repeaterAndComparator() {
        BlockState repeater = Blocks.REPEATER.defaultBlockState();
        set(0, 0, repeater.setValue(RepeaterBlock.LOCKED, true));
        set(3, 0, repeater);
        set(6, 0, repeater);
        // The lever is north, at z -1, the input side for a default repeater; POWERED is still
        // false, so input has arrived but output is pending.
        lever(6, -1);
        set(9, 0, repeater.setValue(DiodeBlock.POWERED, true));
        // Same input, but with POWERED already true the repeater reads as ready.
        lever(9, -1);
        // A lock is the only marker even with no input; without a lever, 3 0 reports no input.
        assertEquals(List.of("Locked by a side repeater WARNING"), inspect(0, 0));
        assertEquals(List.of("No input WARNING"), inspect(3, 0));
        assertEquals(List.of("Input arrived, output pending WARNING"), inspect(6, 0));
        assertEquals(List.of("Ready NORMAL"), inspect(9, 0));
        // Input 15 and side 15: compare passes it on, subtract gives 0.
        for (int x : new int[] {12, 16}) {
            set(x, 0, Blocks.COMPARATOR.defaultBlockState().setValue(ComparatorBlock.MODE, x == 12 ? ComparatorMode.COMPARE : ComparatorMode.SUBTRACT));
            // The lever north is the rear input and the lever east at x+1 the side input, both at
            // 15; the 4-block gap keeps the side lever at 13 away from 16.
            lever(x, -1);
            lever(x + 1, 0);
        }
        ((ComparatorBlockEntity) level.getBlockEntity(new BlockPos(12, 64, 0))).setOutputSignal(15);
        // Only the compare comparator gets output 15 on its block entity; the subtract one is left
        // unset and is expected to report the side blocking it.
        assertEquals(List.of("Ready NORMAL"), inspect(12, 0));
        assertEquals(List.of("The side signal blocks the output WARNING"), inspect(16, 0));
    }

    @Test
    void hopper() {
        // Every hopper faces east, so the block at x+1 is where it outputs.
        BlockState hopper = Blocks.HOPPER.defaultBlockState().setValue(HopperBlock.FACING, Direction.EAST);
        set(0, 0, hopper.setValue(HopperBlock.ENABLED, false));
        set(4, 0, hopper);
        set(8, 0, hopper);
        // The hopper at 8 0 holds one item but has nothing east of it.
        fill(8, 1, 0);
        set(12, 0, hopper);
        // The hopper at 12 0 outputs into the hopper at 13 0, filled next.
        fill(12, 1, 0);
        set(13, 0, hopper);
        // All five hopper slots at 13 0 hold 64, so 12 0 reports a full output.
        fill(13, 64, 0, 1, 2, 3, 4);
        set(20, 0, hopper);
        // One item and an empty chest to the east: the only ready case here.
        fill(20, 1, 0);
        set(21, 0, Blocks.CHEST.defaultBlockState());
        set(28, 0, hopper);
        set(29, 1, Blocks.CHEST.defaultBlockState());
        ((RandomizableContainerBlockEntity) level.getBlockEntity(new BlockPos(29, 64, 1))).setLootTable(new ResourceKey<>(Identifier.parse("chests/simple_dungeon")));
        // ENABLED false reads as locked by redstone, an error, while the hopper is empty.
        assertEquals(List.of("Locked by a redstone signal ERROR"), inspect(0, 0));
        assertEquals(List.of("Empty WARNING"), inspect(4, 0));
        assertEquals(List.of("No container to output into ERROR"), inspect(8, 0));
        assertEquals(List.of("Output container is full WARNING"), inspect(12, 0));
        assertEquals(List.of("Ready to move items NORMAL"), inspect(20, 0));
        // The chest at 29 64 1 is diagonal to the hopper, not its output; its loot table gives the
        // only marker, not Empty, though the hopper holds nothing.
        assertEquals(List.of("A nearby container has not generated its loot yet WARNING"), inspect(28, 0));
    }

    @Test
    void pistonAndAnUnloadedChunkNearIt() {
        // The pistons face east, so the blocks they push run along +x.
        BlockState piston = Blocks.PISTON.defaultBlockState().setValue(PistonBaseBlock.FACING, Direction.EAST);
        set(0, 0, piston.setValue(PistonBaseBlock.EXTENDED, true));
        set(0, 2, piston);
        set(1, 2, Blocks.STONE.defaultBlockState());
        // The wire past the stone is expected to break rather than move, after the stone's "Will
        // move".
        wire(level, new BlockPos(2, 64, 2), 0);
        set(0, 4, piston);
        set(1, 4, Blocks.OBSIDIAN.defaultBlockState());
        set(0, 6, piston);
        for (int x = 1; x <= 13; x++) set(x, 6, Blocks.STONE.defaultBlockState());
        set(0, 100, piston);
        // Chunk 1 7 covers x 16 to 31 and z 112 to 127; its nearest corner is 16 east and 12 south
        // of the piston at 0 64 100.
        level.unloadChunk(1, 7);
        assertEquals(List.of("Extended NORMAL"), inspect(0, 0));
        assertEquals(List.of("Will move NORMAL", "Will break WARNING", "Can push NORMAL"), inspect(0, 2));
        assertEquals(List.of("Immovable block in the way ERROR", "Immovable block in the way ERROR"), inspect(0, 4));
        // Twelve blocks move; the thirteenth is beyond the limit.
        List<String> limit = inspect(0, 6);
        // Fourteen markers: twelve moves, the twelfth a warning, then two over-limit errors.
        assertEquals(14, limit.size());
        assertEquals(List.of("Will move WARNING", "Over the push limit ERROR", "Over the push limit ERROR"), limit.subList(11, 14));
        // Chunk 1 7 is within 16 blocks of the piston, though not within 2.
        assertEquals(List.of("Part of the area is not loaded WARNING"), inspect(0, 100));
    }

    @Test
    void loadedAcrossTheChunkEdgeAndBuildHeight() {
        // Chunk 0 0 covers x and z 0 to 15.
        level.unloadChunk(0, 0);
        // From x -1, radius 2 reaches x 1, inside the unloaded chunk.
        assertFalse(RedstoneAnalyzer.loaded(level, new BlockPos(-1, 64, 5), 2));
        // From x -3, radius 2 reaches only x -1, all in loaded chunks.
        assertTrue(RedstoneAnalyzer.loaded(level, new BlockPos(-3, 64, 5), 2));
        // Far from the chunk, but y 320 lies one above the top buildable level, 319, and counts as
        // not loaded.
        assertFalse(RedstoneAnalyzer.loaded(level, new BlockPos(-20, 320, 5), 2));
        // At y -64, the lowest buildable level, the area still counts as loaded.
        assertTrue(RedstoneAnalyzer.loaded(level, new BlockPos(-20, -64, 5), 2));
    }

    @Test
    void traceStopsAtMaxComponentsAndWiresFollowWireUpAndDown() {
        for (int x = 0; x < 20; x++) wire(level, new BlockPos(x, 64, 0), 15, Direction.WEST, Direction.EAST);
        // Caps the trace at 16 while the row holds 20 wires; 128 is restored right after so other
        // tests are unaffected.
        ConfigHandler.MAX_COMPONENTS.set(16);
        BlockDiagnostic traced = CircuitTracer.trace(level, new BlockPos(0, 64, 0));
        ConfigHandler.MAX_COMPONENTS.set(128);
        assertEquals(16, traced.markers().size());
        // The third line of the result notes that the trace was cut short.
        assertEquals("Limited: not every block was checked", traced.lines().get(2).getString());
        // Wire climbs onto the stone at 1 64 5, then drops beside it to 2 64 5.
        BlockPos start = new BlockPos(0, 64, 5);
        // The start wire's east side is UP, so it climbs onto the stone east of it.
        level.setBlock(start, Blocks.REDSTONE_WIRE.defaultBlockState().setValue(RedstoneWireBlock.PROPERTY_BY_DIRECTION.get(Direction.EAST), RedstoneSide.UP));
        set(1, 5, Blocks.STONE.defaultBlockState());
        // Wire on top of the stone, one level up, at power 2.
        wire(level, new BlockPos(1, 65, 5), 2, Direction.WEST, Direction.EAST);
        wire(level, new BlockPos(2, 64, 5), 1, Direction.WEST);
        // wires lists the start, the wire on the stone and then the wire down at y 64 beside it,
        // in that order.
        assertEquals(List.of(start, new BlockPos(1, 65, 5), new BlockPos(2, 64, 5)), CircuitTracer.wires(level, start).markers().stream().map(BlockDiagnostic.Marker::pos).toList());
    }

    // A result with the given number of lines and one marker at dx 64 47 (Manhattan distance dx + 47 from 0 64 0) with the given power, sent and read back.
    static DiagnosticNetwork.Response roundTrip(int lines, int dx, int power) {
        BlockPos at = new BlockPos(0, 64, 0);
        // Reads back as "Signal: 5", as the check on the decoded lines shows.
        Component text = BlockDiagnostic.text("signal", 5);
        BlockDiagnostic.Marker marker = new BlockDiagnostic.Marker(at.offset(dx, 0, 47), BlockDiagnostic.Status.ERROR, power, text);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // Epoch 3 and the dimension travel with the result; the same text fills every line and the
        // marker's label.
        new DiagnosticNetwork.Response(3, Identifier.parse("overworld"), new BlockDiagnostic(at, text, Collections.nCopies(lines, text), List.of(marker))).encode(buf);
        // decode reads the bytes encode just wrote, so any limit decode applies shows here as a
        // thrown exception.
        return DiagnosticNetwork.Response.decode(buf);
    }

    @Test
    void responseDecodeRejectsTooManyLinesAFarMarkerAndABadPower() {
        // The edges: 9 lines fail where 8 pass, dx 50 (distance 97) fails where 49 (distance 96)
        // passes, power 16 fails where 15 passes.
        assertThrows(IllegalArgumentException.class, () -> roundTrip(9, 49, 15));
        assertThrows(IllegalArgumentException.class, () -> roundTrip(8, 50, 15));
        assertThrows(IllegalArgumentException.class, () -> roundTrip(8, 49, 16));
        // A power of -1 is accepted too and comes back unchanged.
        DiagnosticNetwork.Response good = roundTrip(8, 49, -1);
        assertEquals(3, good.epoch());
        assertEquals(Identifier.parse("overworld"), good.dimension());
        assertEquals(8, good.result().lines().size());
        assertEquals("Signal: 5", good.result().lines().get(7).getString());
        BlockDiagnostic.Marker marker = good.result().markers().get(0);
        assertEquals(List.of(new BlockPos(49, 64, 47), BlockDiagnostic.Status.ERROR, -1, "Signal: 5"), List.of(marker.pos(), marker.status(), marker.signal(), marker.label().getString()));
    }
}
