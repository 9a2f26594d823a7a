package com.dormevo.thedb.network;

import com.dormevo.thedb.client.ClientDisconnectHandler;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Carries no fields: receiving it turns off the pause menu's leave-game button until an
 * EnableDisconnectPacket arrives.
 */
public class DisableDisconnectPacket {

    public static void encode(DisableDisconnectPacket packet, PacketBuffer buffer) {
        // No data to encode
    }

    /**
     * Reads nothing, matching the empty encode.
     */
    public static DisableDisconnectPacket decode(PacketBuffer buffer) {
        return new DisableDisconnectPacket();
    }

    public static void handle(DisableDisconnectPacket packet, Supplier<NetworkEvent.Context> ctx) {
        // Queued so the menu state changes on the client's main thread rather than on the network
        // thread.
        ctx.get().enqueueWork(() -> ClientDisconnectHandler.disableDisconnect());
        ctx.get().setPacketHandled(true);
    }
}
