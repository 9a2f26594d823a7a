/*
 * Checks the sixth night: stone given before 133000 comes back renamed with a damage tag and an xp
 * line shows, then the xp is zero, the stone is plain again and dirt given during the night is
 * kept.
 */
package com.dormevo.thedb.event;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import host.Console;

class Day6NightEventTest {

    @Test
    void experienceAndHotbarCorruptedFor300TicksThenRestored() {
        Console console = Days.from(125000);
        console.exec(".give minecraft:stone 5");
        List<String> out = Days.reach(console, 133000, 3);
        assertTrue(any(out, "xp: level "), out.toString());
        assertTrue(any(console.exec(".inspect"), "slot 0: 5 minecraft:stone {display={Name=0x00DB4734}, Damage=32867}"));

        console.exec(".give minecraft:dirt 3");
        out = console.exec(".ticks 298");
        // Takes the last xp line: after reach's 3 ticks and these 298, the clock is at 133300, 300
        // ticks into the night; with no xp line the empty string fails.
        assertEquals("xp: level 0, total 0, bar 0.00", out.stream().filter(l -> l.startsWith("xp: ")).reduce((a, b) -> b).orElse(""));
        List<String> inventory = console.exec(".inspect");
        assertTrue(inventory.contains("slot 0: 5 minecraft:stone"), inventory.toString());
        assertTrue(any(inventory, ": 3 minecraft:dirt"), "an item picked up during the night stays: " + inventory);
    }
}
