/*
 * Sets a flag, re-applies one vanilla advancement for each online player, and sends each of them a
 * packet. start clears the advancement's completed criteria and then grants every criterion still
 * left, so the advancement ends up complete again. Because the class is registered through its
 * annotation, onBedRightClick runs on every block right-click but acts only after start has set
 * active: clicking a bed is then refused and an action-bar message is shown.
 */
package com.dormevo.thedb.event;

import com.dormevo.thedb.network.ClientboundDay7NightPacket;
import com.dormevo.thedb.network.NetworkHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "thedb")
public class Day7Event {
    private static boolean active = false;

    public static void start(MinecraftServer server) {
        active = true;

        // Force clear advancements onto the client
        Advancement monsterHunter = server.m_129889_().m_136041_(new ResourceLocation("minecraft", "adventure/kill_a_mob"));

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // When the advancement id is not found, the player is only sent the packet.
            if (monsterHunter != null) {
                AdvancementProgress progress = player.m_8960_().m_135996_(monsterHunter);

                // The completed criteria are copied to a list first, so the loop does not iterate
                // over progress while the calls change it.
                List<String> completed = new ArrayList<>();
                progress.m_8220_().forEach(completed::add);
                for (String criterion : completed) {
                    player.m_8960_().m_135998_(monsterHunter, criterion);
                }

                // Progress is read again after the first pass, so every criterion that pass
                // cleared is listed here and handed to the second call.
                List<String> remaining = new ArrayList<>();
                progress.m_8219_().forEach(remaining::add);
                for (String criterion : remaining) {
                    player.m_8960_().m_135988_(monsterHunter, criterion);
                }
            }

            // Send packet to client
            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new ClientboundDay7NightPacket());
        }
    }

    @SubscribeEvent
    public static void onBedRightClick(PlayerInteractEvent.RightClickBlock event) {
        if (!active) return;  // if event not active do nothing
        if (event.getEntity() instanceof ServerPlayer player) {
            BlockPos pos = event.getPos();
            BlockState state = player.m_9236_().m_8055_(pos);

            // Matches one specific block or any block whose class is BedBlock.
            if (state.m_60713_(Blocks.f_50028_) || state.m_60734_() instanceof BedBlock) {
                event.setCanceled(true);
                // Cancelling the event and denying block use together keep the bed's own click
                // action from running.
                event.setUseBlock(Event.Result.DENY);
                player.m_5661_(Component.m_237113_("You may not rest now; there are ru.deita:projectdeitav2:db47346f-bc7d-3342-a69e-7c04cff0d863 nearby"), true);
            }
        }
    }
}
