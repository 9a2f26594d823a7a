/*
 * Tells the client to start a fade of the given length, either into black or back out of it, by
 * passing both values to FadeToBlackRenderer.activate on the main client thread. The int is
 * written before the boolean, and decode reads them in that same order, so a change to one side
 * needs the same change to the other.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.client.FadeToBlackRenderer;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Packet to trigger fade to black animation on the client.
 */
public class FadeToBlackPacket {
    private final int duration;
    /**
     * True fades to black; false fades back from black.
     */
    private final boolean toBlack;

    public FadeToBlackPacket(int duration, boolean toBlack) {
        this.duration = duration;
        this.toBlack = toBlack;
    }

    public static void encode(FadeToBlackPacket packet, PacketBuffer buffer) {
        buffer.writeInt(packet.duration);
        buffer.writeBoolean(packet.toBlack);
    }

    public static FadeToBlackPacket decode(PacketBuffer buffer) {
        return new FadeToBlackPacket(buffer.readInt(), buffer.readBoolean());
    }

    public static void handle(FadeToBlackPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Trigger the fade effect (fade to black or from black)
            FadeToBlackRenderer.activate(packet.duration, packet.toBlack);
            // Logs each handled fade to standard output, for example "60 ticks, to black".
            System.out.println("[TheDB] FadeToBlackPacket handled: " + packet.duration + " ticks, " + (packet.toBlack ? "to black" : "from black"));
        });
        ctx.get().setPacketHandled(true);
    }
}
