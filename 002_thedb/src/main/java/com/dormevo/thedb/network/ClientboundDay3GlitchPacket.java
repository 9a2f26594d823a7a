package com.dormevo.thedb.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by nothing yet. Carries nothing; nothing in the mod says yet what the client does with it,
 * so the client only marks it handled.
 */
public class ClientboundDay3GlitchPacket {
    /**
     * This is the decoder. It reads nothing, because encode writes nothing.
     */
    public ClientboundDay3GlitchPacket(FriendlyByteBuf buf) {
    }

    public void encode(FriendlyByteBuf buf) {
    }

    /**
     * No work is queued, so receiving this changes nothing on either side.
     */
    public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.setPacketHandled(true);
    }
}
