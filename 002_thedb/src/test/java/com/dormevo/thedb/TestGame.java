package com.dormevo.thedb;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import host.Console;
import host.Game;

/** Boots the game with the mod once per test run and opens a fresh world for each test. */
public final class TestGame {
    private static final AtomicInteger WORLDS = new AtomicInteger();

    private TestGame() {}

    public static Console newWorld() {
        Game game = Game.get();
        try {
            game.startWorld("test-" + System.nanoTime() + "-" + WORLDS.incrementAndGet());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new Console(game);
    }

    public static boolean any(List<String> lines, String part) {
        return lines.stream().anyMatch(l -> l.contains(part));
    }
}
