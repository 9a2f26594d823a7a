/*
 * Sends one boolean from server to client and applies it to
 * ClientAudioLockHandler.setSafetyUnlocked on the main thread.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.client.ClientAudioLockHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class ClientboundSafetyUnlockPacket {
    /**
     * Written and read as a single boolean. A false value relocks audio on the client rather than
     * being ignored.
     */
    private final boolean unlocked;

    /**
     * A packet built without arguments unlocks.
     */
    public ClientboundSafetyUnlockPacket() {
        this.unlocked = true;
    }

    public ClientboundSafetyUnlockPacket(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public ClientboundSafetyUnlockPacket(FriendlyByteBuf buf) {
        this.unlocked = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(this.unlocked);
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            if (ctx.getDirection().getReceptionSide().isClient()) {
                handleClient(unlocked);
            }
        });
        ctx.setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private static void handleClient(boolean unlocked) {
        // The client state is overwritten with whatever value arrives, so repeated packets simply
        // set it again.
        ClientAudioLockHandler.setSafetyUnlocked(unlocked);
    }
}
