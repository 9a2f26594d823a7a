/*
 * Sends an entity ID and a duration in seconds to the client, where handle starts
 * TransparentDbJumpscareEffect on the main thread. Both values are plain ints, written and read in
 * the same order.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.client.TransparentDbJumpscareEffect;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class TransparentDbJumpscarePacket {
    private final int entityId;
    private final int durationSeconds;

    public TransparentDbJumpscarePacket(int entityId, int durationSeconds) {
        this.entityId = entityId;
        this.durationSeconds = durationSeconds;
    }

    public static void encode(TransparentDbJumpscarePacket msg, PacketBuffer buf) {
        buf.writeInt(msg.entityId);
        buf.writeInt(msg.durationSeconds);
    }

    public static TransparentDbJumpscarePacket decode(PacketBuffer buf) {
        // Java evaluates arguments left to right, so the first readInt becomes entityId and the
        // second becomes durationSeconds, matching encode.
        return new TransparentDbJumpscarePacket(buf.readInt(), buf.readInt());
    }

    public static void handle(TransparentDbJumpscarePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> TransparentDbJumpscareEffect.start(msg.entityId, msg.durationSeconds));
        ctx.get().setPacketHandled(true);
    }
}
