package com.dormevo.thedb.network;

import com.dormevo.thedb.client.ClientDisconnectHandler;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Carries no fields: receiving it gives the pause menu's leave-game button back the next time
 * that menu is built.
 */
public class EnableDisconnectPacket {

    public static void encode(EnableDisconnectPacket packet, PacketBuffer buffer) {
        // No data to encode
    }

    /**
     * Reads nothing, matching the empty encode.
     */
    public static EnableDisconnectPacket decode(PacketBuffer buffer) {
        return new EnableDisconnectPacket();
    }

    public static void handle(EnableDisconnectPacket packet, Supplier<NetworkEvent.Context> ctx) {
        // Queued so the menu state changes on the client's main thread rather than on the network
        // thread.
        ctx.get().enqueueWork(() -> ClientDisconnectHandler.enableDisconnect());
        ctx.get().setPacketHandled(true);
    }
}
