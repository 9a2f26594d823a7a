/*
 * Sends a story sequence for an entity, given by integer ID, as an array of lines plus a delay
 * between lines. encode writes the ID, the delay and the line count before the lines, and decode
 * uses that count to size its array. handle starts the sequence through StorySequenceHandler only
 * on the client distribution.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.client.StorySequenceHandler;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

public class StorySequencePacket {
    
    private final int entityId;
    private final String[] storyLines;
    private final int lineDelay;
    
    public StorySequencePacket(int entityId, String[] storyLines, int lineDelay) {
        this.entityId = entityId;
        this.storyLines = storyLines;
        this.lineDelay = lineDelay;
    }
    
    public static void encode(StorySequencePacket packet, PacketBuffer buffer) {
        buffer.writeInt(packet.entityId);
        buffer.writeInt(packet.lineDelay);
        // The count goes before the strings so decode can allocate the array; a zero-length array
        // sends only the count and decodes to an empty array.
        buffer.writeInt(packet.storyLines.length);
        for (String line : packet.storyLines) {
            buffer.func_180714_a(line);
        }
    }
    
    public static StorySequencePacket decode(PacketBuffer buffer) {
        int entityId = buffer.readInt();
        int lineDelay = buffer.readInt();
        int length = buffer.readInt();
        String[] lines = new String[length];
        for (int i = 0; i < length; i++) {
            lines[i] = buffer.func_150789_c(32767);
        }
        return new StorySequencePacket(entityId, lines, lineDelay);
    }
    
    public static void handle(StorySequencePacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // unsafeRunWhenOn runs the inner lambda only on Dist.CLIENT, so the client-side
            // handler is not called on a dedicated server.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                StorySequenceHandler.startSequence(packet.entityId, packet.storyLines, packet.lineDelay);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
