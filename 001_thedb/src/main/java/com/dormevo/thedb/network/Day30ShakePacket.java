package com.dormevo.thedb.network;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Carries no fields and has no client effect yet; it only keeps its place in the channel's id
 * order, and receiving it just marks it handled.
 */
public class Day30ShakePacket {

    /**
     * Writes nothing, so the packet has no payload bytes at all.
     */
    public static void encode(Day30ShakePacket packet, PacketBuffer buffer) {
        // No data to encode
    }

    /**
     * Reads nothing, matching the empty encode; any byte written there would be left unread.
     */
    public static Day30ShakePacket decode(PacketBuffer buffer) {
        return new Day30ShakePacket();
    }

    public static void handle(Day30ShakePacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().setPacketHandled(true);
    }
}
