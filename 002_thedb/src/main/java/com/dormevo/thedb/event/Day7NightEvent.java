/*
 * For each online player, grants every criterion of the same vanilla advancement that is not yet
 * met, when that advancement exists, and sends the player a packet. Unlike Day7Event it sets no
 * flag and registers no listener.
 */
package com.dormevo.thedb.event;

import com.dormevo.thedb.network.ClientboundDay7NightPacket;
import com.dormevo.thedb.network.NetworkHandler;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

public class Day7NightEvent {
    public static void start(MinecraftServer server) {
        Advancement monsterHunter = server.m_129889_().m_136041_(new ResourceLocation("minecraft", "adventure/kill_a_mob"));

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (monsterHunter != null) {
                AdvancementProgress progress = player.m_8960_().m_135996_(monsterHunter);
                // Only the criteria still missing are granted; completed ones are left alone.
                for (String criterion : progress.m_8219_()) {
                    player.m_8960_().m_135988_(monsterHunter, criterion);
                }
            }

            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new ClientboundDay7NightPacket());
        }
    }
}
