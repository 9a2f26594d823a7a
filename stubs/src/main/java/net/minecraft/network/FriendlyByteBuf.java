// Stand-in for the host (Minecraft 1.20 names): a packet's bytes.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf extends PacketBuffer {
    public FriendlyByteBuf(ByteBuf buf) { super(buf); }

    public FriendlyByteBuf m_130089_(int[] values) {
        writeVarInt(values.length);
        for (int v : values) writeVarInt(v);
        return this;
    }

    public int[] m_130100_() {
        // Skips the game's length check against readable bytes.
        int[] values = new int[readVarInt()];
        for (int i = 0; i < values.length; i++) values[i] = readVarInt();
        return values;
    }
}
