/*
 * Delivers a text prompt to the client and starts it through StorySequenceHandler.startPrompt on
 * the main thread. The text is written as one string and read back with a limit of 32767.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.client.StorySequenceHandler;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class ShowPromptPacket {
    private final String promptText;
    
    public ShowPromptPacket(String promptText) {
        this.promptText = promptText;
    }
    
    public static void encode(ShowPromptPacket packet, PacketBuffer buffer) {
        buffer.func_180714_a(packet.promptText);
    }
    
    public static ShowPromptPacket decode(PacketBuffer buffer) {
        return new ShowPromptPacket(buffer.func_150789_c(32767));
    }
    
    public static void handle(ShowPromptPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Banner lines go to standard output before the call. The line after startPrompt
            // prints only if that call returns without throwing, so when that line is missing from
            // the log, the failure was inside startPrompt.
            System.out.println("[TheDB] ========================================");
            System.out.println("[TheDB] ShowPromptPacket RECEIVED");
            System.out.println("[TheDB] Prompt text: " + packet.promptText);
            System.out.println("[TheDB] Calling StorySequenceHandler.startPrompt()...");
            System.out.println("[TheDB] ========================================");
            
            StorySequenceHandler.startPrompt(packet.promptText);
            
            System.out.println("[TheDB] startPrompt() called successfully");
        });
        ctx.get().setPacketHandled(true);
    }
}
