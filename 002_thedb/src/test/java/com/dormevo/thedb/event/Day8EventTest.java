/*
 * Checks the eighth day at 168000: a torch set beforehand is gone on the first tick, both in the
 * overworld and beside a player moved into the corrupted dimension, and a torch placed during the
 * day turns to air within 30 ticks.
 */
package com.dormevo.thedb.event;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import host.Console;

class Day8EventTest {

    @Test
    void torchesBrokenPlacedTorchesDestroyedAndOpenGlErrorLines() {
        Console console = Days.from(160000);
        console.exec(".setblock 4 64 4 minecraft:torch");
        List<String> out = Days.reach(console, 168000, 1);
        assertTrue(any(console.exec(".inspect"), "block: 4 64 4 minecraft:air"));

        assertTrue(any(console.exec(".place 3 64 3 minecraft:torch"), "placed: 3 64 3 minecraft:torch"));
        out = console.exec(".ticks 30");
        assertTrue(any(console.exec(".inspect"), "block: 3 64 3 minecraft:air"));
        // The error text must appear exactly three times in the 30 ticks' output.
        assertEquals(3, out.stream().filter(l -> l.contains("OpenGL Error: 01000100 01000010 (Invalid operation)")).count(), out.toString());
    }

    @Test
    void everyTorchAroundAPlayerInAnotherDimensionBroken() {
        Console console = Days.from(160000);
        Days.intoCorruptedDimension();
        console.exec(".setblock 5 64 5 minecraft:torch");
        Days.reach(console, 168000, 1);
        assertTrue(any(console.exec(".inspect"), "block: 5 64 5 minecraft:air"));
    }
}
