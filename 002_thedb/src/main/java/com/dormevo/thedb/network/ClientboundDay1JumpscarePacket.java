package com.dormevo.thedb.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by BookJumpscareHandler when the jumpscare book is used. Carries nothing; the client shows
 * part 001's jumpscare overlay.
 */
public class ClientboundDay1JumpscarePacket {
    /**
     * Overlay index 0 is JumpscareOverlay's textures/gui/jumpscare.png.
     */
    private static final int JUMPSCARE_INDEX = 0;
    /**
     * 10 client ticks, half a second: as long as the Blue Steve spawned with this packet stays.
     */
    private static final int JUMPSCARE_TICKS = 10;

    /**
     * The sender builds the packet with this constructor. decode returns the same empty packet
     * because encode writes no bytes.
     */
    public ClientboundDay1JumpscarePacket() {
    }

    public static ClientboundDay1JumpscarePacket decode(FriendlyByteBuf buf) {
        return new ClientboundDay1JumpscarePacket();
    }

    public void encode(FriendlyByteBuf buf) {
    }

    /**
     * The packet is marked handled at once. The overlay starts later, when the queued work runs on
     * the main thread.
     */
    public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            if (ctx.getDirection().getReceptionSide().isClient()) {
                handleClient();
            }
        });
        ctx.setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private static void handleClient() {
        // Uses index 0, so it can run alongside part 001's JumpscarePacket with another index, and
        // both images are drawn.
        com.dormevo.thedb.client.JumpscareOverlay.trigger(JUMPSCARE_INDEX, JUMPSCARE_TICKS);
    }
}
