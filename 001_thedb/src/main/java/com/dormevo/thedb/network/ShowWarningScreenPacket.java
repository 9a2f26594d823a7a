/*
 * Carries no data and only tells the client to open HorrorWarningScreen. encode writes nothing,
 * and decode builds a fresh empty instance.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.client.HorrorWarningScreen;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class ShowWarningScreenPacket {

    public static void encode(ShowWarningScreenPacket packet, PacketBuffer buffer) {
        // No data to encode. This is just an event trigger.
    }

    public static ShowWarningScreenPacket decode(PacketBuffer buffer) {
        return new ShowWarningScreenPacket();
    }

    public static void handle(ShowWarningScreenPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.func_71410_x();
            // The screen is opened through a second deferral via mc.execute. The value of
            // mc.field_71462_r at that moment is handed to the new screen's constructor.
            mc.execute(() -> {
                mc.func_147108_a(new HorrorWarningScreen(mc.field_71462_r));
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
