// Stand-in for Minecraft's FriendlyByteBuf: the packet fields the mod writes, over a Netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;

public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }

    public FriendlyByteBuf writeLong(long value) {
        buf.writeLong(value);
        return this;
    }

    public long readLong() { return buf.readLong(); }

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
            if (shift == 28) throw new IllegalArgumentException("VarInt too big");
        }
    }

    public FriendlyByteBuf writeEnum(Enum<?> value) { return writeVarInt(value.ordinal()); }

    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readVarInt()]; }

    public FriendlyByteBuf writeByte(int value) {
        buf.writeByte(value);
        return this;
    }

    public byte readByte() { return buf.readByte(); }

    /**
     * Checks only the character count and throws IllegalArgumentException; Minecraft also caps the
     * encoded bytes and throws EncoderException.
     */
    public FriendlyByteBuf writeUtf(String text, int max) {
        if (text.length() > max) throw new IllegalArgumentException("String too big (" + text.length() + " > " + max + ")");
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String readUtf(int max) {
        int n = readVarInt();
        if (n < 0 || n > max * 3) throw new IllegalArgumentException("String too big (" + n + " bytes)");
        String text = buf.readCharSequence(n, StandardCharsets.UTF_8).toString();
        if (text.length() > max) throw new IllegalArgumentException("String too big (" + text.length() + " > " + max + ")");
        return text;
    }

    public FriendlyByteBuf writeIdentifier(Identifier id) { return writeUtf(id.toString(), 32767); }

    public Identifier readIdentifier() { return Identifier.parse(readUtf(32767)); }

    /**
     * Writes three ints, 12 bytes; Minecraft packs the position into one long of 8 bytes.
     */
    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        buf.writeInt(pos.getX());
        buf.writeInt(pos.getY());
        buf.writeInt(pos.getZ());
        return this;
    }

    public BlockPos readBlockPos() { return new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()); }
}
