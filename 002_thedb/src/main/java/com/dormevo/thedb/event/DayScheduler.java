package com.dormevo.thedb.event;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Starts each day's event when the overworld clock passes into that day, and each night's event
 * when it passes into that day's night (time of day 13000 and later). Only passings seen while the
 * server runs count: its first tick just records where the clock stands, and each event starts at
 * most once per server run.
 */
@Mod.EventBusSubscriber(modid = "thedb")
public class DayScheduler {

    private static MinecraftServer lastServer = null;
    private static long lastDay = 0;
    private static boolean lastNight = false;
    /** Day numbers whose day event was started, and their negatives for night events. */
    private static final Set<Long> started = new HashSet<>();

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = event.getServer();
        long time = server.m_129783_().m_46468_();
        // Days count from 1. For example, time 37000 gives day 37000 / 24000 + 1 = 2, and 37000 %
        // 24000 = 13000 is night.
        long day = time / 24000L + 1;
        boolean night = time % 24000L >= 13000L;

        // On a new server, only the clock position is recorded, so a day reached before the start
        // does not replay its event.
        if (server != lastServer) {
            lastServer = server;
            started.clear();
        } else {
            if (day != lastDay && started.add(day)) start(server, day);
            // Fires when night begins on the same day, or when the clock jumps into another day's
            // night. In that jump, the day event fires first.
            if (night && (day != lastDay || !lastNight) && started.add(-day)) start(server, -day);
        }
        lastDay = day;
        lastNight = night;
    }

    /** A positive key starts that day's event, a negative one that day's night event. */
    private static void start(MinecraftServer server, long key) {
        // Keys without a case, such as day 1, start nothing.
        switch ((int) key) {
            case 2 -> Day2Event.start(server);
            case -2 -> Day2NightEvent.start(server);
            case -3 -> Day3NightEvent.start(server);
            case 4 -> Day4Event.start(server);
            case -4 -> Day4NightEvent.start(server);
            case -5 -> Day5NightEvent.start(server);
            case -6 -> Day6NightEvent.start(server);
            case 7 -> Day7Event.start(server);
            case -7 -> Day7NightEvent.start(server);
            case 8 -> Day8Event.start(server);
            case -8 -> Day8NightEvent.start(server);
            case 9 -> Day9Event.start(server);
            case -9 -> Day9NightEvent.start(server);
        }
    }
}
