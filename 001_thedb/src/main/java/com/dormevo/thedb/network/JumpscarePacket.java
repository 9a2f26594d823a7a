/*
 * Tells the client which jumpscare overlay to show and for how many ticks, calling
 * JumpscareOverlay.trigger on the main client thread. Unlike DesertMemoryJumpscarePacket, the
 * sender picks the index and no sound is played.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.client.JumpscareOverlay;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class JumpscarePacket {
    private final int jumpscareIndex;
    private final int durationTicks;

    public JumpscarePacket(int jumpscareIndex, int durationTicks) {
        this.jumpscareIndex = jumpscareIndex;
        this.durationTicks = durationTicks;
    }

    public static void encode(JumpscarePacket msg, PacketBuffer buf) {
        // The index is written first, then the duration. Both are ints, so a swapped read order in
        // decode would go unnoticed.
        buf.writeInt(msg.jumpscareIndex);
        buf.writeInt(msg.durationTicks);
    }

    public static JumpscarePacket decode(PacketBuffer buf) {
        return new JumpscarePacket(buf.readInt(), buf.readInt());
    }

    public static void handle(JumpscarePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            JumpscareOverlay.trigger(msg.jumpscareIndex, msg.durationTicks);
        });
        ctx.get().setPacketHandled(true);
    }
}
