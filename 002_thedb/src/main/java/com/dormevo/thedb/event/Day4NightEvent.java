/*
 * Plays a scripted timeline on server ticks: fixed chat lines from named senders, then a series of
 * broadcasts each paired with a hurt sound for every player, then calls to FakePlayerTabHandler.
 * The listener unregisters itself after the last step at tick 460.
 */
package com.dormevo.thedb.event;

import com.dormevo.thedb.handler.FakePlayerTabHandler;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class Day4NightEvent {

    public static void start(MinecraftServer server) {
        // Each call registers a new listener with its own timer, and nothing stops two timelines
        // running at once.
        MinecraftForge.EVENT_BUS.register(new Day4NightTickListener(server));
    }

    public static class Day4NightTickListener {
        private final MinecraftServer server;
        private int timer = 0;

        public Day4NightTickListener(MinecraftServer server) {
            this.server = server;
        }

        @SubscribeEvent
        public void onServerTick(TickEvent.ServerTickEvent event) {
            // ServerTickEvent fires in both START and END phases, so filtering to END makes timer
            // advance exactly once per server tick.
            if (event.phase != TickEvent.Phase.END) return;

            timer++;

            if (timer == 20) server.getPlayerList().broadcastSystemMessage(Component.literal("<Player_Alder> ge'bl ehq kof jrmphglp dgd phvgrohru noluurbx"), false);
            if (timer == 70) server.getPlayerList().broadcastSystemMessage(Component.literal("<Player_Birch> ge wdphphq pdbl yh juol jroerul ydu"), false);
            if (timer == 120) server.getPlayerList().broadcastSystemMessage(Component.literal("<Player_Cedar> hyhw ehq pdghq edsdunq jrupuxg dowlpd ylfjlp pdn"), false);
            if (timer == 170) server.getPlayerList().broadcastSystemMessage(Component.literal("<Player_Dune> ehqgh frogh jcfhuqn elu hyoh qdsvlopolp lflqgh wdphphq vlbdk sodbhu prgho'ol elu qdgdnwhu ydudl"), false);

            // Six broadcasts, 20 ticks apart, from tick 270 to tick 370.
            if (timer == 270) broadcastDeathAndHurt(server, "Player_Alder zdv vodlq eb qxoo");
            if (timer == 290) broadcastDeathAndHurt(server, "Player_Birch zdv vodlq eb qxoo");
            if (timer == 310) broadcastDeathAndHurt(server, "Player_Cedar zdv vodlq eb qxoo");
            if (timer == 330) broadcastDeathAndHurt(server, "Player_Elm zdv vodlq eb qxoo");
            if (timer == 350) broadcastDeathAndHurt(server, "Player_Fern zdv vodlq eb qxoo");
            if (timer == 370) broadcastDeathAndHurt(server, "Player_Dune zdv vodlq eb qxoo");

            if (timer == 390) {
                FakePlayerTabHandler.removeOthers(server);
            }

            if (timer == 420) server.getPlayerList().broadcastSystemMessage(Component.literal("<Yuno> khunhv qhuhgh"), false);

            // Tick 460 is about 23 seconds in at 20 ticks per second. Unregistering stops further
            // ticks, so timer never goes past 460.
            if (timer == 460) {
                broadcastDeathAndHurt(server, "Yuno was erased by ru.deita.kernel.db04: MEMORY_CORRUPTION");
                FakePlayerTabHandler.removeYuno(server);
                MinecraftForge.EVENT_BUS.unregister(this);
            }
        }
    }

    /**
     * The message is sent once. The hurt sound is then played at each player's own position, and a
     * null player means everyone nearby hears it.
     */
    private static void broadcastDeathAndHurt(MinecraftServer server, String text) {
        server.getPlayerList().broadcastSystemMessage(Component.literal(text), false);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            player.level().playSound(null, player.blockPosition(), SoundEvents.PLAYER_HURT, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }
}
