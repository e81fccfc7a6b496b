/*
 * Defines the client-server channel for block diagnostics. The client sends a Request holding an
 * epoch and a Mode. The server handles it on its main thread and answers with a Response that
 * echoes the epoch and adds the dimension and a BlockDiagnostic. Text components travel as JSON
 * strings of at most 4096 characters. Decoding a Response checks list sizes, marker distance and
 * signal range, and throws IllegalArgumentException on bad data, so a malformed packet is never
 * turned into a result.
 */
package dev.dalrebex.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import dev.dalrebex.analysis.BlockDiagnostic;
import dev.dalrebex.client.KeyHandler;
import dev.dalrebex.server.DiagnosticRequests;

import java.util.ArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

public final class DiagnosticNetwork {
    public enum Mode {
        INSPECT,
        TRACE,
        NEARBY
    }

    public static final SimpleChannel CHANNEL = ChannelBuilder.named(Identifier.fromNamespaceAndPath("dalrebex", "diagnostics")).networkProtocolVersion(1).simpleChannel();

    public static void register() {
        // Request is message id 0 and flows to the server only; the sender handed to
        // DiagnosticRequests.handle may be null, which handle checks for.
        CHANNEL.messageBuilder(Request.class, 0, NetworkDirection.PLAY_TO_SERVER).encoder(Request::encode).decoder(Request::decode).consumerMainThread((m, c) -> DiagnosticRequests.handle(c.getSender(), m)).add();
        // Response is message id 1 and flows to the client only, where KeyHandler.receive takes
        // the decoded message.
        CHANNEL.messageBuilder(Response.class, 1, NetworkDirection.PLAY_TO_CLIENT).encoder(Response::encode).decoder(Response::decode).consumerMainThread((m, c) -> KeyHandler.receive(m)).add();
    }

    /**
     * Encodes the component to JSON with the vanilla codec, then writes that JSON as a string;
     * getOrThrow fails if encoding fails, and writeUtf fails on JSON longer than 4096 characters.
     */
    private static void writeText(FriendlyByteBuf b, Component text) {
        JsonElement json = ComponentSerialization.CODEC.encodeStart(JsonOps.INSTANCE, text).getOrThrow();
        b.writeUtf(json.toString(), 4096);
    }

    /**
     * Mirrors writeText with the same 4096 cap; malformed JSON or a component the codec rejects
     * throws.
     */
    private static Component readText(FriendlyByteBuf b) {
        return ComponentSerialization.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(b.readUtf(4096))).getOrThrow();
    }

    /**
     * The epoch is copied unchanged into the matching Response, and mode selects which analysis
     * the server runs.
     */
    public record Request(long epoch, Mode mode) {
        void encode(FriendlyByteBuf b) {
            b.writeLong(epoch);
            b.writeEnum(mode);
        }

        static Request decode(FriendlyByteBuf b) {
            return new Request(b.readLong(), b.readEnum(Mode.class));
        }
    }

    public record Response(long epoch, Identifier dimension, BlockDiagnostic result) {
        /**
         * Field order here must match decode exactly: epoch, dimension, target, title, line count
         * and lines, then marker count and, for each marker, position, status, signal byte and
         * label.
         */
        public void encode(FriendlyByteBuf b) {
            b.writeLong(epoch);
            b.writeIdentifier(dimension);
            b.writeBlockPos(result.target());
            writeText(b, result.title());
            b.writeVarInt(result.lines().size());
            for (Component line : result.lines()) {
                writeText(b, line);
            }
            b.writeVarInt(result.markers().size());
            for (BlockDiagnostic.Marker m : result.markers()) {
                b.writeBlockPos(m.pos());
                b.writeEnum(m.status());
                b.writeByte(m.signal());
                writeText(b, m.label());
            }
        }

        public static Response decode(FriendlyByteBuf b) {
            long epoch = b.readLong();
            Identifier dim = b.readIdentifier();
            BlockPos p = b.readBlockPos();
            Component title = readText(b);
            // Counts are checked before any loop runs, so an oversized or negative count cannot
            // drive a long read loop.
            int n = bound(b.readVarInt(), BlockDiagnostic.MAX_LINES);
            ArrayList<Component> lines = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                lines.add(readText(b));
            }
            n = bound(b.readVarInt(), BlockDiagnostic.MAX_MARKERS);
            ArrayList<BlockDiagnostic.Marker> marks = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                BlockPos q = b.readBlockPos();
                // Distance is measured from the diagnostic's target; with target (0,64,0), a
                // marker at (50,64,47) is 97 away and is rejected.
                if (q.distManhattan(p) > 96) throw new IllegalArgumentException("Marker outside bounded scan");
                BlockDiagnostic.Status status = b.readEnum(BlockDiagnostic.Status.class);
                // readByte is signed, so a signal of -1 written by encode reads back as -1; values
                // from -1 to 15 are accepted.
                int power = b.readByte();
                if (power < -1 || power > 15) {
                    throw new IllegalArgumentException("Invalid power");
                }
                marks.add(new BlockDiagnostic.Marker(q, status, power, readText(b)));
            }
            return new Response(epoch, dim, new BlockDiagnostic(p, title, lines, marks));
        }

        /**
         * Returns n unchanged when it lies between 0 and max inclusive, so a zero count yields an
         * empty list.
         */
        private static int bound(int n, int max) {
            if (n < 0 || n > max) {
                throw new IllegalArgumentException("Invalid result size");
            }
            return n;
        }
    }

    public static void reply(ServerPlayer p, Response m) {
        // Sends only to the given player.
        CHANNEL.send(m, PacketDistributor.PLAYER.with(p));
    }
}
