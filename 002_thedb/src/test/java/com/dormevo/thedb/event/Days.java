package com.dormevo.thedb.event;

import java.util.List;

import com.dormevo.thedb.TestGame;

import host.Console;
import host.Game;
import net.minecraft.server.level.ServerPlayer;

/** Drives the story's clock: a fresh world whose server first ticks at a time, and the clock set to pass into another. */
final class Days {
    private Days() {}

    /** The day (and night) the clock stands in at the first tick have begun before the server ran, so they do not fire. */
    static Console from(long time) {
        Console console = TestGame.newWorld();
        console.exec(".time " + time);
        // One tick makes the server start at that time, so later reaches fire only times they
        // cross.
        console.exec(".ticks 1");
        return console;
    }

    /** Moves the player into the mod's corrupted dimension at the same place. */
    static void intoCorruptedDimension() {
        ServerPlayer player = Game.get().player();
        // Same coordinates, with yaw and pitch reset to 0.
        player.m_8999_(Game.get().server.getLevel(Day4Event.CORRUPTED_DIMENSION), player.x(), player.y(), player.z(), 0, 0);
    }

    /** Sets the clock just before the time and passes the ticks, the first of which reaches it. */
    static List<String> reach(Console console, long time, int ticks) {
        // One tick short of the target, so the first tick passed fires it: reach(c, 85000, 461)
        // sets 84999.
        console.exec(".time " + (time - 1));
        return console.exec(".ticks " + ticks);
    }
}
