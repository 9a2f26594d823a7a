// Stand-in for the host (Minecraft 1.16 names): a packet's bytes, over a netty buffer.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.netty.buffer.ByteBuf;

public class PacketBuffer {
    protected final ByteBuf buf;

    public PacketBuffer(ByteBuf buf) { this.buf = buf; }

    public ByteBuf unwrap() { return buf; }

    public boolean readBoolean() { return buf.readBoolean(); }
    public PacketBuffer writeBoolean(boolean v) { buf.writeBoolean(v); return this; }
    public int readInt() { return buf.readInt(); }
    public PacketBuffer writeInt(int v) { buf.writeInt(v); return this; }
    public float readFloat() { return buf.readFloat(); }
    public PacketBuffer writeFloat(float v) { buf.writeFloat(v); return this; }
    public double readDouble() { return buf.readDouble(); }
    public PacketBuffer writeDouble(double v) { buf.writeDouble(v); return this; }

    /**
     * Keeps reading while the high bit is set, with no five-byte limit; the game throws on a
     * longer VarInt.
     */
    public int readVarInt() {
        int value = 0, shift = 0;
        byte b;
        do {
            b = buf.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    public PacketBuffer writeVarInt(int v) {
        while ((v & ~0x7F) != 0) {
            buf.writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        buf.writeByte(v);
        return this;
    }

    public PacketBuffer func_180714_a(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    /**
     * Checks only the byte count against four times the maximum; the game also rejects a decoded
     * string longer than the maximum.
     */
    public String func_150789_c(int maxLength) {
        int n = readVarInt();
        if (n > maxLength * 4) throw new IllegalStateException("The received string is longer than the longest allowed (" + n + " > " + maxLength * 4 + ")");
        byte[] bytes = new byte[n];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public String func_218666_n() { return func_150789_c(32767); }

    public PacketBuffer func_179252_a(UUID id) {
        buf.writeLong(id.getMostSignificantBits());
        buf.writeLong(id.getLeastSignificantBits());
        return this;
    }

    public UUID func_179253_g() { return new UUID(buf.readLong(), buf.readLong()); }

    public PacketBuffer func_179255_a(net.minecraft.util.math.BlockPos pos) {
        buf.writeLong(pos.key());
        return this;
    }

    public net.minecraft.core.BlockPos func_179259_c() {
        long k = buf.readLong();
        return new net.minecraft.core.BlockPos((int) (k >> 38), (int) (k << 52 >> 52), (int) (k << 26 >> 38));
    }
}
