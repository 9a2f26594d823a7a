/*
 * Opens a two-button notice screen on the client when a packet with no payload arrives. The
 * player's choice goes to a callback that always closes the screen, and in one case also unlocks
 * audio through ClientAudioLockHandler.
 */
package com.dormevo.thedb.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class ClientboundFirstJoinAudioNoticePacket {
    public ClientboundFirstJoinAudioNoticePacket() {
    }

    public ClientboundFirstJoinAudioNoticePacket(FriendlyByteBuf buf) {
    }

    public void encode(FriendlyByteBuf buf) {
    }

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
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        // The Component arguments are title, message, then the labels for the true and false
        // buttons in that order. Swapping the two labels would invert the meaning of the
        // callback's result.
        net.minecraft.client.gui.screens.ConfirmScreen noticeScreen = new net.minecraft.client.gui.screens.ConfirmScreen(
                (result) -> {
                    // true comes from the first button and false from the second. Only the false
                    // branch changes the audio lock state.
                    if (result) {
                        // "I Understand" clicked: audio stays locked
                        mc.m_91152_(null);
                    } else {
                        // "Unlock Audio Now" clicked
                        com.dormevo.thedb.client.ClientAudioLockHandler.setSafetyUnlocked(true);
                        mc.m_91152_(null);
                    }
                },
                net.minecraft.network.chat.Component.m_237113_("AUDIO & SAFETY NOTICE"),
                net.minecraft.network.chat.Component.m_237113_("Master audio levels are locked to 100% to deliver the intended horror atmosphere.\n\nIf you have auditory sensitivity, misophonia, or heart conditions:\nYou can type /thedb safety at any time, or click 'Unlock Audio Now' below.\n\nIf you do not have sensitivity, leave controls locked for maximum horror."),
                net.minecraft.network.chat.Component.m_237113_("I Understand"),
                net.minecraft.network.chat.Component.m_237113_("Unlock Audio Now")
        );
        // The notice appears through m_91152_, the same call the callback uses with null to
        // dismiss it.
        mc.m_91152_(noticeScreen);
    }
}
