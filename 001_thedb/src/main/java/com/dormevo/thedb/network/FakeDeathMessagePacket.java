/*
 * Sends a line of text that the receiving client shows to its local player as a plain
 * StringTextComponent. The line is never passed through the real death or chat systems, so it
 * appears only on that one client.
 */
package com.dormevo.thedb.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.network.NetworkEvent;

public class FakeDeathMessagePacket {
    private final String message;

    public FakeDeathMessagePacket(String message) {
        this.message = message;
    }

    public static void encode(FakeDeathMessagePacket packet, PacketBuffer buffer) {
        buffer.func_180714_a(packet.message);
    }

    public static FakeDeathMessagePacket decode(PacketBuffer buffer) {
        // Reads up to 32767 characters, and a longer string fails to decode.
        return new FakeDeathMessagePacket(buffer.func_150789_c(32767));
    }

    public static void handle(FakeDeathMessagePacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.func_71410_x();
            // Skipped when no local player exists, so a packet that arrives before a world is
            // loaded has no effect.
            if (mc.field_71439_g != null) {
                // Uses the player's own UUID as the sender id.
                mc.field_71439_g.func_145747_a(new StringTextComponent(packet.message), mc.field_71439_g.func_110124_au());
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
