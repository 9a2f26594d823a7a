/*
 * Sends each online player a packet and renames the non-empty stacks in their first five inventory
 * slots to five fixed chat-style strings, one per slot. It then broadcasts one system line and
 * registers a listener. While registered, the listener turns down every sleep attempt with an
 * action-bar message, and it counts END-phase server ticks so it can unregister itself after 300
 * of them. Each call to start registers its own listener, with its own counter.
 */
package com.dormevo.thedb.event;

import com.dormevo.thedb.network.ClientboundDay9NightPacket;
import com.dormevo.thedb.network.NetworkHandler;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

public class Day9NightEvent {
    public static void start(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Notify the client
            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new ClientboundDay9NightPacket());

            // Fake chat log names in hotbar
            String[] logs = {
                    "<Karpuzcu> yarın 12 mayıs sunucuya girecek misiniz?",
                    "<lmnx42> seed'i bulmaya çalışıcam",
                    "<geceyarisi9> DB hala o badlandstaki yapıda duruyor",
                    "<BayDomates17> çöldeki evde onu tekrar gördüm...",
                    "<Ilgaz> zkb grq'w brx uhphpehu ph"
            };

            // The bound is the smaller of the five strings and the list size; slot n always gets
            // string n, and empty slots are skipped.
            for (int slot = 0; slot < 5 && slot < player.m_150109_().f_35974_.size(); slot++) {
                ItemStack item = player.m_150109_().f_35974_.get(slot);
                if (!item.m_41619_()) {
                    item.m_41714_(Component.m_237113_(logs[slot]));
                }
            }
        }

        // Break chat and lock sleeping (15 seconds)
        server.m_6846_().m_240416_(Component.m_237113_("<SYSTEM> w z r   g d z v   l v   w h u p l q d l w l z q"), false);

        MinecraftForge.EVENT_BUS.register(new Day9NightListener());
    }

    private static class Day9NightListener {
        /**
         * Counts END-phase ticks since this listener was registered.
         */
        private int durationTicks = 0;

        @SubscribeEvent
        public void onPlayerSleep(PlayerSleepInBedEvent event) {
            event.getEntity().m_5661_(Component.m_237113_("You may not rest now; the protocol is unraveling."), true);
            // Setting this result makes the sleep attempt fail for as long as the listener stays
            // registered.
            event.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);
        }

        @SubscribeEvent
        public void onServerTick(TickEvent.ServerTickEvent event) {
            // Counting only the END phase keeps one step per server tick, so 300 is 15 seconds at
            // 20 ticks a second.
            if (event.phase != TickEvent.Phase.END) return;
            durationTicks++;

            // 15 seconds = 300 ticks
            if (durationTicks >= 300) {
                // Unregistering here also ends the sleep blocking above.
                MinecraftForge.EVENT_BUS.unregister(this);
            }
        }
    }
}
