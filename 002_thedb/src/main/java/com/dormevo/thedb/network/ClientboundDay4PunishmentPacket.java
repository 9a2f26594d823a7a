package com.dormevo.thedb.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by Day4Event when a bed is used while the marked book is still in the chest. Carries
 * nothing; nothing in the mod says yet what the client does with it, so the client only marks it
 * handled.
 */
public class ClientboundDay4PunishmentPacket {
    /**
     * The sender builds the packet with this constructor. The buffer constructor decodes and reads
     * no bytes, matching encode.
     */
    public ClientboundDay4PunishmentPacket() {
    }

    public ClientboundDay4PunishmentPacket(FriendlyByteBuf buf) {
    }

    public void encode(FriendlyByteBuf buf) {
    }

    /**
     * Only marks the packet handled. Nothing is queued, so the client shows nothing.
     */
    public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.setPacketHandled(true);
    }
}
