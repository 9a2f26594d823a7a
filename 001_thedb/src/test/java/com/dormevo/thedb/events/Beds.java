package com.dormevo.thedb.events;

import java.util.List;

import com.dormevo.thedb.TestGame;

import host.Console;

/** Sleeps in the bed at 2 64 0 each night until what the sleep may start has started (a roll decides). */
final class Beds {
    private Beds() {}

    /** A new world with a bed, in which no player has had a nightmare or a desert memory yet. */
    static Console worldWithBed() {
        Console console = TestGame.newWorld();
        SleepNightmareHandler.resetNightmareTracking();
        DesertMemoryHandler.resetDesertMemoryTracking();
        console.exec(".place 2 64 0 minecraft:red_bed");
        return console;
    }

    /** The lines of the sleep that started it: a roll at 10 ticks asleep, the start at 60. */
    static List<String> sleepUntil(Console console, String started) {
        // At most 150 nights; 62 ticks of sleep cover the start at 60.
        for (int i = 0; i < 150; i++) {
            console.exec(".time 13000");
            List<String> out = console.exec(".use 2 64 0");
            out.addAll(console.exec(".ticks 62"));
            if (TestGame.any(out, started)) return out;
            // Waking and one tick end the failed sleep before the next night.
            console.exec(".wake");
            console.exec(".ticks 1");
        }
        throw new AssertionError("150 nights of sleep did not start it: " + started);
    }
}
