package com.dormevo.thedb.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("thedb", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private static int id = 0;

    public static void register() {
        INSTANCE.messageBuilder(ClientboundDay1JumpscarePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundDay1JumpscarePacket::encode)
                .decoder(ClientboundDay1JumpscarePacket::decode)
                .consumerMainThread(ClientboundDay1JumpscarePacket::handle)
                .add();

        INSTANCE.messageBuilder(ClientboundTeleportGlitchPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundTeleportGlitchPacket::encode)
                .decoder(ClientboundTeleportGlitchPacket::new)
                .consumerMainThread(ClientboundTeleportGlitchPacket::handle)
                .add();

        INSTANCE.messageBuilder(ClientboundHighContrastShaderPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundHighContrastShaderPacket::encode)
                .decoder(ClientboundHighContrastShaderPacket::new)
                .consumerMainThread(ClientboundHighContrastShaderPacket::handle)
                .add();

        INSTANCE.messageBuilder(ClientboundDay3GlitchPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundDay3GlitchPacket::encode)
                .decoder(ClientboundDay3GlitchPacket::new)
                .consumerMainThread(ClientboundDay3GlitchPacket::handle)
                .add();

        INSTANCE.messageBuilder(ClientboundDay4PreTeleportPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundDay4PreTeleportPacket::encode)
                .decoder(ClientboundDay4PreTeleportPacket::new)
                .consumerMainThread(ClientboundDay4PreTeleportPacket::handle)
                .add();

        INSTANCE.messageBuilder(ClientboundDay4PunishmentPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundDay4PunishmentPacket::encode)
                .decoder(ClientboundDay4PunishmentPacket::new)
                .consumerMainThread(ClientboundDay4PunishmentPacket::handle)
                .add();

        INSTANCE.messageBuilder(ClientboundDay5FakeCrashPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundDay5FakeCrashPacket::encode)
                .decoder(ClientboundDay5FakeCrashPacket::new)
                .consumerMainThread(ClientboundDay5FakeCrashPacket::handle)
                .add();

        INSTANCE.messageBuilder(ClientboundDay5NightBeepPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundDay5NightBeepPacket::encode)
                .decoder(ClientboundDay5NightBeepPacket::new)
                .consumerMainThread(ClientboundDay5NightBeepPacket::handle)
                .add();

        INSTANCE.messageBuilder(ClientboundDay6BrowserPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundDay6BrowserPacket::encode)
                .decoder(ClientboundDay6BrowserPacket::new)
                .consumerMainThread(ClientboundDay6BrowserPacket::handle)
                .add();

        INSTANCE.messageBuilder(ClientboundDay7DreamPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundDay7DreamPacket::encode)
                .decoder(ClientboundDay7DreamPacket::new)
                .consumerMainThread(ClientboundDay7DreamPacket::handle)
                .add();

        INSTANCE.messageBuilder(ClientboundDay7NightPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundDay7NightPacket::encode)
                .decoder(ClientboundDay7NightPacket::new)
                .consumerMainThread(ClientboundDay7NightPacket::handle)
                .add();

        INSTANCE.messageBuilder(ClientboundDay8YouTubePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundDay8YouTubePacket::encode)
                .decoder(ClientboundDay8YouTubePacket::new)
                .consumerMainThread(ClientboundDay8YouTubePacket::handle)
                .add();

        INSTANCE.messageBuilder(ClientboundDay8NightPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundDay8NightPacket::encode)
                .decoder(ClientboundDay8NightPacket::new)
                .consumerMainThread(ClientboundDay8NightPacket::handle)
                .add();

        INSTANCE.messageBuilder(ServerboundDay8NightLookPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundDay8NightLookPacket::encode)
                .decoder(ServerboundDay8NightLookPacket::new)
                .consumerMainThread(ServerboundDay8NightLookPacket::handle)
                .add();

        INSTANCE.messageBuilder(ClientboundDay9TemporalPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundDay9TemporalPacket::encode)
                .decoder(ClientboundDay9TemporalPacket::new)
                .consumerMainThread(ClientboundDay9TemporalPacket::handle)
                .add();

        INSTANCE.messageBuilder(ClientboundDay9NightPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundDay9NightPacket::encode)
                .decoder(ClientboundDay9NightPacket::new)
                .consumerMainThread(ClientboundDay9NightPacket::handle)
                .add();

        INSTANCE.messageBuilder(ClientboundDay10FinalePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundDay10FinalePacket::encode)
                .decoder(ClientboundDay10FinalePacket::new)
                .consumerMainThread(ClientboundDay10FinalePacket::handle)
                .add();

        INSTANCE.messageBuilder(ClientboundAmbientScreenshotPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundAmbientScreenshotPacket::encode)
                .decoder(ClientboundAmbientScreenshotPacket::new)
                .consumerMainThread(ClientboundAmbientScreenshotPacket::handle)
                .add();

        INSTANCE.messageBuilder(ServerboundDespawnTabStalkerPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundDespawnTabStalkerPacket::encode)
                .decoder(ServerboundDespawnTabStalkerPacket::new)
                .consumerMainThread(ServerboundDespawnTabStalkerPacket::handle)
                .add();

        INSTANCE.messageBuilder(ClientboundSafetyUnlockPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundSafetyUnlockPacket::encode)
                .decoder(ClientboundSafetyUnlockPacket::new)
                .consumerMainThread(ClientboundSafetyUnlockPacket::handle)
                .add();

        INSTANCE.messageBuilder(ClientboundFirstJoinAudioNoticePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundFirstJoinAudioNoticePacket::encode)
                .decoder(ClientboundFirstJoinAudioNoticePacket::new)
                .consumerMainThread(ClientboundFirstJoinAudioNoticePacket::handle)
                .add();
    }
}
