package com.dormevo.thedb.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Packet to send fake chat messages to clients
 * Client-side only - the message appears in chat but isn't actually sent to the chat system
 */
public class FakeChatPacket {
    /**
     * Shown only in the local chat overlay and never sent back to the server.
     */
    private final String message;

    public FakeChatPacket(String message) {
        this.message = message;
    }

    public static void encode(FakeChatPacket packet, PacketBuffer buffer) {
        buffer.func_180714_a(packet.message);
    }

    public static FakeChatPacket decode(PacketBuffer buffer) {
        // Reads at most 32767 characters; a longer string makes decoding fail.
        return new FakeChatPacket(buffer.func_150789_c(32767));
    }

    public static void handle(FakeChatPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // This runs on the client - display the fake chat message in chat overlay
            Minecraft mc = Minecraft.func_71410_x();
            // Checks the player rather than the GUI, so a message that arrives before a world is
            // joined is dropped.
            if (mc.field_71439_g != null) {
                // Add message directly to chat UI without sending to chat system
                mc.field_71456_v.func_146158_b().func_146227_a(new StringTextComponent(packet.message));
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
