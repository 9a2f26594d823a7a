/*
 * Checks the ninth day: with stone and a red bed set up at 185000, reaching 192000 brings a system
 * chat line, renames the stone, adds a written book in slot 1 and refuses sleep with a longer
 * message.
 */
package com.dormevo.thedb.event;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import host.Console;

class Day9EventTest {

    @Test
    void nightFallsKernelBookItemsRenamedAndSleepRefused() {
        Console console = Days.from(185000);
        console.exec(".give minecraft:stone 3");
        console.exec(".setblock 2 64 0 minecraft:red_bed");

        // Day 9 sets the clock to its night, and the night event follows on the next tick.
        List<String> out = Days.reach(console, 192000, 2);
        assertTrue(any(out, "chat: <SYSTEM> "), out.toString());
        out = console.exec(".inspect");
        // The first tick reaches 192000 and Day 9 moves the clock to 210000; the second tick makes
        // it 210001.
        assertTrue(any(out, "day time 210001"));
        assertTrue(any(out, "slot 0: 3 minecraft:stone {display={Name=<Karpuzcu> "));
        assertTrue(any(out, "slot 1: 1 minecraft:written_book {title=null, author=null, pages=[ru.deita.kernel.db09"));

        out = console.exec(".use 2 64 0");
        assertTrue(any(out, "You may not rest now; the protocol is unraveling.") && !any(out, "sleeping:"), out.toString());
    }
}
