/*
 * Checks the glitch dimension: standing on classic cobblestone sends the player to 0.5 101 0.5
 * there with a sound and builds a chest platform, falling to y 19 returns them to it, ordinary
 * chat is still broadcast, the inject line brings them home unbroadcast, and afterwards the
 * cobblestone leads nowhere. A second test opens two worlds in turn and expects the platform in
 * each.
 */
package com.dormevo.thedb.handler;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.dormevo.thedb.TestGame;

import host.Console;

class GlitchDimensionHandlerTest {

    @Test
    void classicCobblestoneLeadsToGlitchDimensionFallResetsAndInjectLineLeadsHome() {
        Console console = TestGame.newWorld();
        console.exec(".tp 5.5 64 5.5");
        console.exec(".setblock 5 63 5 thedb:classic_cobblestone");

        List<String> out = console.exec(".ticks 10");
        assertTrue(any(out, "teleported: 0.5 101.0 0.5 in thedb:glitch_dimension"), out.toString());
        assertTrue(any(out, "sound: thedb:ambient.day7_extreme_glitch"), out.toString());
        assertTrue(any(console.exec(".inspect"), "block: 0 101 0 minecraft:chest"), "the platform with its chest is built");

        // One tick at y 19, below the platform, is enough to be sent back up.
        console.exec(".tp 3 19 3");
        out = console.exec(".ticks 1");
        assertTrue(any(out, "teleported: 0.5 101.0 0.5 in thedb:glitch_dimension"), out.toString());

        out = console.exec("hello?");
        assertTrue(any(out, "chat: <Dev> hello?"), "other chat stays public: " + out);

        out = console.exec("<system.inject(overworld)/>");
        // The return lands on 5.5 64 5.5, where the player stood on the cobblestone.
        assertTrue(any(out, "teleported: 5.5 64.0 5.5 in minecraft:overworld"), out.toString());
        assertFalse(any(out, "chat: <Dev>"), "the inject line is not broadcast");

        // After completing it, the classic cobblestone no longer leads there.
        console.exec(".tp 5.5 64 5.5");
        out = console.exec(".ticks 20");
        assertFalse(any(out, "glitch_dimension"), out.toString());
    }

    @Test
    void aSecondWorldOpenedInTheGameGetsItsPlatform() {
        // Each pass opens a new world, so the second proves the platform is built again rather
        // than once per game.
        for (int world = 0; world < 2; world++) {
            Console console = TestGame.newWorld();
            console.exec(".setblock 0 63 0 thedb:classic_cobblestone");
            console.exec(".ticks 10");
            assertTrue(any(console.exec(".inspect"), "block: 0 101 0 minecraft:chest"), "world " + world);
        }
    }
}
