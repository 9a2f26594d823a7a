/*
 * Bodiless signal telling the client to stop the running story sequence. encode writes nothing and
 * decode builds a fresh instance, so the packet's arrival is the whole message.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.client.StorySequenceHandler;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class StopStorySequencePacket {
    
    public static void encode(StopStorySequencePacket packet, PacketBuffer buffer) {
        // No data to encode
    }
    
    public static StopStorySequencePacket decode(PacketBuffer buffer) {
        return new StopStorySequencePacket();
    }
    
    /**
     * StorySequenceHandler.stop runs inside enqueueWork on the main thread, and then a line is
     * logged to standard output.
     */
    public static void handle(StopStorySequencePacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // This runs on the client side
            StorySequenceHandler.stop();
            System.out.println("[TheDB] Story sequence forcefully stopped");
        });
        ctx.get().setPacketHandled(true);
    }
}
