/*
 * On each login, reads a flag from the player's persistent data. Only when the flag is unset does
 * it set it and send the notice packet to that player alone. The command sends
 * ClientboundSafetyUnlockPacket(true) back to whoever runs it.
 */
package com.dormevo.thedb.handler;

import com.dormevo.thedb.network.ClientboundFirstJoinAudioNoticePacket;
import com.dormevo.thedb.network.ClientboundSafetyUnlockPacket;
import com.dormevo.thedb.network.NetworkHandler;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Shows each player the audio and safety notice on their first login, and registers
 * /thedb safety, which unlocks the master volume on the typing player's client.
 */
@Mod.EventBusSubscriber(modid = "thedb")
public class AudioSafetyHandler {

    /**
     * Key in the player's persistent data; once it is stored as true, the notice is never sent to
     * that player again.
     */
    private static final String TAG_NOTICE_SHOWN = "thedb_audio_notice_shown";

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            CompoundTag tag = player.getPersistentData();
            // A player without this key gets past the check, because a missing boolean reads as
            // false.
            if (tag.m_128471_(TAG_NOTICE_SHOWN)) return;
            tag.m_128379_(TAG_NOTICE_SHOWN, true);
            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new ClientboundFirstJoinAudioNoticePacket());
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // No permission requirement is attached, so any source may run /thedb safety, while /thedb
        // on its own has no executor.
        dispatcher.register(Commands.m_82127_("thedb")
                .then(Commands.m_82127_("safety")
                        .executes(context -> {
                            ServerPlayer player = context.getSource().m_81375_();
                            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new ClientboundSafetyUnlockPacket(true));
                            // Returning 1 reports the command as one success.
                            return 1;
                        })));
    }
}
