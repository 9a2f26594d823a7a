/*
 * Stands the player at 5 64 7 before day 4, and the event must move them to 0.5 11 0.5 in the
 * corrupted dimension. The bed at -2 11 1 sends them back to where they stood only once the
 * chest's book is gone. While the book is still in the chest, using the bed punishes them instead.
 */
package com.dormevo.thedb.event;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import host.Console;

class Day4EventTest {

    /**
     * Shared setup: starts at 70000, moves the player to 5 64 7, and checks both the teleport into
     * the house and its reversed music.
     */
    private static Console inTheHouse() {
        Console console = Days.from(70000);
        console.exec(".tp 5 64 7");
        List<String> out = Days.reach(console, 72000, 11);
        assertTrue(any(out, "teleported: 0.5 11.0 0.5 in thedb:corrupted_dimension"), out.toString());
        assertTrue(any(out, "sound: thedb:ambient.c418_reversed"), out.toString());
        return console;
    }

    @Test
    void bedTakesThePlayerBackOnceTheBookIsTaken() {
        Console console = inTheHouse();
        // Breaking the chest takes its book out of it.
        console.exec(".break 2 11 0");
        List<String> out = console.exec(".use -2 11 1");
        // The return point is the centre of the start block: 5 64 7 becomes 5.5 64.0 7.5.
        assertTrue(any(out, "teleported: 5.5 64.0 7.5 in minecraft:overworld"), out.toString());
    }

    @Test
    void bedTakesThePlayerBackToTheDimensionLeft() {
        Console console = Days.from(70000);
        console.exec(".tp 5 64 7");
        Days.intoCorruptedDimension();
        Days.reach(console, 72000, 11);
        console.exec(".break 2 11 0");
        List<String> out = console.exec(".use -2 11 1");
        // Having started in the corrupted dimension, the player returns to that dimension, not the
        // overworld.
        assertTrue(any(out, "teleported: 5.5 64.0 7.5 in thedb:corrupted_dimension"), out.toString());
    }

    @Test
    void bedPunishesThePlayerWhileTheBookIsInTheChest() {
        Console console = inTheHouse();
        List<String> out = console.exec(".use -2 11 1");
        // With the book still in the chest, the bed drops the player to y -59 in the same
        // dimension.
        assertTrue(any(out, "teleported: 0.5 -59.0 0.5 in thedb:corrupted_dimension"), out.toString());
        out = console.exec(".ticks 85");
        assertEquals(28, out.stream().filter(l -> l.equals("chat: wkhb grq'w uhphpehu ph")).count(), out.toString());
        assertTrue(any(out, "teleported: 5.5 64.0 7.5 in minecraft:overworld"), out.toString());
    }
}
