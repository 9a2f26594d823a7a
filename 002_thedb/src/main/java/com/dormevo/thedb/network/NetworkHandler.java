/*
 * Creates the mod's single SimpleChannel and registers every packet class on it with a sequential
 * discriminator. Each message's id is its position in the call sequence, and each side maps
 * incoming bytes to a class by that id. register must therefore run on client and server with the
 * same registrations in the same order. The first 21 messages use the builder form with a fixed
 * direction and main-thread handling. The remaining 44 use registerMessage. The static counter id
 * is shared state that register advances and does not reset.
 */
package com.dormevo.thedb.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * INSTANCE is built when this class initializes, so the channel exists before register adds any
 * message to it.
 */
public class NetworkHandler {
    /**
     * Both accept-predicates are String equals, so only a peer reporting exactly this value
     * connects. Changing the message list or a payload layout without changing it lets builds with
     * different numbering pass the handshake.
     */
    private static final String PROTOCOL_VERSION = "1";
    /**
     * The channel is named thedb:main. The supplier reports this side's version, and the two
     * predicates decide which remote versions are accepted: first the client judging the server,
     * then the server judging the client.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("thedb", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Each id++ hands out the current value and then increments it, so the first message gets 0
     * and the last of the 65 gets 64. A second call to register would continue numbering from 65
     * and register every class again.
     */
    private static int id = 0;

    /**
     * A class left out here has no discriminator on INSTANCE, so it cannot be written to or read
     * from the channel.
     */
    public static void register() {
        // Gets id 0. Its decoder is a method named decode rather than a constructor, so it must be
        // a static method taking a FriendlyByteBuf and returning the packet. consumerMainThread
        // has handle run on the main game thread.
        INSTANCE.messageBuilder(ClientboundDay1JumpscarePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundDay1JumpscarePacket::encode)
                .decoder(ClientboundDay1JumpscarePacket::decode)
                .consumerMainThread(ClientboundDay1JumpscarePacket::handle)
                .add();

        // Ids 1 to 20 follow in the order written. Each decoder here is the class's
        // FriendlyByteBuf constructor, which must read fields in exactly the order that class's
        // encode writes them.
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

        // Id 7. This packet's encode writes nothing, so only the discriminator travels.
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

        // Id 12, paired with id 13 below: the server sends entity ids here and the client can send
        // ids back with the serverbound packet.
        INSTANCE.messageBuilder(ClientboundDay8NightPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundDay8NightPacket::encode)
                .decoder(ClientboundDay8NightPacket::new)
                .consumerMainThread(ClientboundDay8NightPacket::handle)
                .add();

        // Id 13, one of only two builder entries registered PLAY_TO_SERVER, which is why its
        // handler finds the player through ctx.getSender.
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

        // Id 16. The decoding constructor reads back the single int step that encode writes.
        INSTANCE.messageBuilder(ClientboundDay10FinalePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundDay10FinalePacket::encode)
                .decoder(ClientboundDay10FinalePacket::new)
                .consumerMainThread(ClientboundDay10FinalePacket::handle)
                .add();

        // Id 17. Moving this entry would renumber both serverbound entries around it.
        INSTANCE.messageBuilder(ClientboundAmbientScreenshotPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundAmbientScreenshotPacket::encode)
                .decoder(ClientboundAmbientScreenshotPacket::new)
                .consumerMainThread(ClientboundAmbientScreenshotPacket::handle)
                .add();

        // Id 18, the second client-to-server entry among the builder registrations.
        INSTANCE.messageBuilder(ServerboundDespawnTabStalkerPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundDespawnTabStalkerPacket::encode)
                .decoder(ServerboundDespawnTabStalkerPacket::new)
                .consumerMainThread(ServerboundDespawnTabStalkerPacket::handle)
                .add();

        // Id 19. It carries one boolean that the client applies directly to the audio lock.
        INSTANCE.messageBuilder(ClientboundSafetyUnlockPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundSafetyUnlockPacket::encode)
                .decoder(ClientboundSafetyUnlockPacket::new)
                .consumerMainThread(ClientboundSafetyUnlockPacket::handle)
                .add();

        // Id 20, the last builder entry. Like id 7 it has an empty body.
        INSTANCE.messageBuilder(ClientboundFirstJoinAudioNoticePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundFirstJoinAudioNoticePacket::encode)
                .decoder(ClientboundFirstJoinAudioNoticePacket::new)
                .consumerMainThread(ClientboundFirstJoinAudioNoticePacket::handle)
                .add();

        // Jumpscare packets
        INSTANCE.registerMessage(id++, JumpscarePacket.class,
            JumpscarePacket::encode,
            JumpscarePacket::decode,
            JumpscarePacket::handle);
        
        // From JumpscarePacket at id 21 on, registerMessage takes the index first, then class,
        // encoder, decoder and handler. This overload sets no NetworkDirection and does not add
        // consumerMainThread's main-thread hand-off, so any thread switch is up to each handle.
        // TransparentDbJumpscarePacket takes id 22.
        INSTANCE.registerMessage(id++, TransparentDbJumpscarePacket.class,
            TransparentDbJumpscarePacket::encode,
            TransparentDbJumpscarePacket::decode,
            TransparentDbJumpscarePacket::handle);
        
        // Id 23.
        INSTANCE.registerMessage(id++, CrashGamePacket.class,
            CrashGamePacket::encode,
            CrashGamePacket::decode,
            CrashGamePacket::handle);
        
        INSTANCE.registerMessage(id++, BlueWorldPacket.class,
            BlueWorldPacket::encode,
            BlueWorldPacket::decode,
            BlueWorldPacket::handle);
        
        INSTANCE.registerMessage(id++, VoidIllusionPacket.class,
            VoidIllusionPacket::encode,
            VoidIllusionPacket::decode,
            VoidIllusionPacket::handle);
        
        INSTANCE.registerMessage(id++, SimpleDistortionPacket.class,
            SimpleDistortionPacket::encode,
            SimpleDistortionPacket::decode,
            SimpleDistortionPacket::handle);
        
        // Id 27. Every entry below it would shift by one if anything were inserted above this
        // point.
        INSTANCE.registerMessage(id++, WindowShakePacket.class,
            WindowShakePacket::encode,
            WindowShakePacket::decode,
            WindowShakePacket::handle);
        
        INSTANCE.registerMessage(id++, Day30AtmospherePacket.class,
            Day30AtmospherePacket::encode,
            Day30AtmospherePacket::decode,
            Day30AtmospherePacket::handle);
        
        INSTANCE.registerMessage(id++, Day30ShakePacket.class,
            Day30ShakePacket::encode,
            Day30ShakePacket::decode,
            Day30ShakePacket::handle);
        
        INSTANCE.registerMessage(id++, Day30VoidRisePacket.class,
            Day30VoidRisePacket::encode,
            Day30VoidRisePacket::decode,
            Day30VoidRisePacket::handle);
        
        INSTANCE.registerMessage(id++, GlitchEventPacket.class,
            GlitchEventPacket::encode,
            GlitchEventPacket::decode,
            GlitchEventPacket::handle);
        
        INSTANCE.registerMessage(id++, NightmareGlitchPacket.class,
            NightmareGlitchPacket::encode,
            NightmareGlitchPacket::decode,
            NightmareGlitchPacket::handle);
        
        // DisableDisconnectPacket and EnableDisconnectPacket take adjacent ids 33 and 34, so both
        // sides must agree on their order for one not to be decoded as the other.
        INSTANCE.registerMessage(id++, DisableDisconnectPacket.class,
            DisableDisconnectPacket::encode,
            DisableDisconnectPacket::decode,
            DisableDisconnectPacket::handle);
        
        INSTANCE.registerMessage(id++, EnableDisconnectPacket.class,
            EnableDisconnectPacket::encode,
            EnableDisconnectPacket::decode,
            EnableDisconnectPacket::handle);
        
        INSTANCE.registerMessage(id++, CameraLockPacket.class,
            CameraLockPacket::encode,
            CameraLockPacket::decode,
            CameraLockPacket::handle);
        
        INSTANCE.registerMessage(id++, FadeToBlackPacket.class,
            FadeToBlackPacket::encode,
            FadeToBlackPacket::decode,
            FadeToBlackPacket::handle);
        
        INSTANCE.registerMessage(id++, Day18CorruptionPacket.class,
            Day18CorruptionPacket::encode,
            Day18CorruptionPacket::decode,
            Day18CorruptionPacket::handle);
        
        INSTANCE.registerMessage(id++, SkinFlickerPacket.class,
            SkinFlickerPacket::encode,
            SkinFlickerPacket::decode,
            SkinFlickerPacket::handle);
        
        INSTANCE.registerMessage(id++, SpawnFakePlayerPacket.class,
            SpawnFakePlayerPacket::encode,
            SpawnFakePlayerPacket::decode,
            SpawnFakePlayerPacket::handle);
        
        INSTANCE.registerMessage(id++, InventoryShufflePacket.class,
            InventoryShufflePacket::encode,
            InventoryShufflePacket::decode,
            InventoryShufflePacket::handle);
        
        INSTANCE.registerMessage(id++, FakeDeathMessagePacket.class,
            FakeDeathMessagePacket::encode,
            FakeDeathMessagePacket::decode,
            FakeDeathMessagePacket::handle);
        
        INSTANCE.registerMessage(id++, CoordinateGlitchPacket.class,
            CoordinateGlitchPacket::encode,
            CoordinateGlitchPacket::decode,
            CoordinateGlitchPacket::handle);
        
        INSTANCE.registerMessage(id++, CorruptMobNamePacket.class,
            CorruptMobNamePacket::encode,
            CorruptMobNamePacket::decode,
            CorruptMobNamePacket::handle);
        
        // Flash effect packet
        INSTANCE.registerMessage(id++, FlashEffectPacket.class,
            FlashEffectPacket::encode,
            FlashEffectPacket::decode,
            FlashEffectPacket::handle);
        
        // FlashEffectPacket just above is id 44, and FakeBlockPacket takes 45.
        INSTANCE.registerMessage(id++, FakeBlockPacket.class,
            FakeBlockPacket::encode,
            FakeBlockPacket::decode,
            FakeBlockPacket::handle);
        
        INSTANCE.registerMessage(id++, ScreenTintPacket.class,
            ScreenTintPacket::encode,
            ScreenTintPacket::decode,
            ScreenTintPacket::handle);
        
        INSTANCE.registerMessage(id++, FakeChatPacket.class,
            FakeChatPacket::encode,
            FakeChatPacket::decode,
            FakeChatPacket::handle);
        
        INSTANCE.registerMessage(id++, JumpscareDBEffectPacket.class,
            JumpscareDBEffectPacket::encode,
            JumpscareDBEffectPacket::decode,
            JumpscareDBEffectPacket::handle);
        
        INSTANCE.registerMessage(id++, ScreenShakePacket.class,
            ScreenShakePacket::encode,
            ScreenShakePacket::decode,
            ScreenShakePacket::handle);
        
        // Desert packets
        INSTANCE.registerMessage(id++, DesertCameraLockPacket.class,
            DesertCameraLockPacket::encode,
            DesertCameraLockPacket::decode,
            DesertCameraLockPacket::handle);
        
        // DesertCameraLockPacket just above is id 50. This desert group continues with ids 51
        // through 54.
        INSTANCE.registerMessage(id++, FakePlayerAnimationPacket.class,
            FakePlayerAnimationPacket::encode,
            FakePlayerAnimationPacket::decode,
            FakePlayerAnimationPacket::handle);
        
        INSTANCE.registerMessage(id++, DespawnFakePlayerPacket.class,
            DespawnFakePlayerPacket::encode,
            DespawnFakePlayerPacket::decode,
            DespawnFakePlayerPacket::handle);
        
        INSTANCE.registerMessage(id++, SpawnDesertFakePlayerPacket.class,
            SpawnDesertFakePlayerPacket::encode,
            SpawnDesertFakePlayerPacket::decode,
            SpawnDesertFakePlayerPacket::handle);
        
        INSTANCE.registerMessage(id++, FakePlayerWalkPacket.class,
            FakePlayerWalkPacket::encode,
            FakePlayerWalkPacket::decode,
            FakePlayerWalkPacket::handle);

        // Id 55, followed by TakeScreenshotPacket at 56.
        INSTANCE.registerMessage(id++, RecordingLoopPacket.class,
            RecordingLoopPacket::encode,
            RecordingLoopPacket::decode,
            RecordingLoopPacket::handle);

        INSTANCE.registerMessage(id++, TakeScreenshotPacket.class,
            TakeScreenshotPacket::encode,
            TakeScreenshotPacket::decode,
            TakeScreenshotPacket::handle);

        // Story mode packets
        INSTANCE.registerMessage(id++, StorySequencePacket.class,
            StorySequencePacket::encode,
            StorySequencePacket::decode,
            StorySequencePacket::handle);
        
        // StorySequencePacket just above is id 57 and Day30ResponsePacket takes 58. The story
        // group runs through StopStorySequencePacket at 63.
        INSTANCE.registerMessage(id++, Day30ResponsePacket.class,
            Day30ResponsePacket::encode,
            Day30ResponsePacket::decode,
            Day30ResponsePacket::handle);
        
        INSTANCE.registerMessage(id++, ShowPromptPacket.class,
            ShowPromptPacket::encode,
            ShowPromptPacket::decode,
            ShowPromptPacket::handle);
        
        INSTANCE.registerMessage(id++, StoryCompletedPacket.class,
            StoryCompletedPacket::encode,
            StoryCompletedPacket::decode,
            StoryCompletedPacket::handle);
        
        INSTANCE.registerMessage(id++, ShowWarningScreenPacket.class,
            ShowWarningScreenPacket::encode,
            ShowWarningScreenPacket::decode,
            ShowWarningScreenPacket::handle);

        INSTANCE.registerMessage(id++, DesertMemoryJumpscarePacket.class,
            DesertMemoryJumpscarePacket::encode,
            DesertMemoryJumpscarePacket::decode,
            DesertMemoryJumpscarePacket::handle);

        INSTANCE.registerMessage(id++, StopStorySequencePacket.class,
            StopStorySequencePacket::encode,
            StopStorySequencePacket::decode,
            StopStorySequencePacket::handle);

        // Id 64, the last one handed out. A message appended after it gets 65 and leaves every
        // earlier id unchanged, while one inserted higher up shifts every id that follows it.
        INSTANCE.registerMessage(id++, FakePlayerHeadTrackPacket.class,
            FakePlayerHeadTrackPacket::encode,
            FakePlayerHeadTrackPacket::decode,
            FakePlayerHeadTrackPacket::handle);
    }
}
