package com.dormevo.thedb.event;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import host.Console;

class Day2NightEventTest {

    @Test
    void blueSteveStandsInFrontOfThePlayerForTenTicks() {
        // The world starts in day 2: its day event has begun before and does not fire.
        Console console = Days.from(30000);
        List<String> out = Days.reach(console, 37000, 1);
        assertFalse(any(out, "day2_glitch"), out.toString());

        // Night 2 moves the clock to the middle of the night, and a Blue Steve faces the player five blocks ahead.
        out = console.exec(".inspect");
        assertTrue(any(out, "day time 42000"));
        assertTrue(any(out, "entity: thedb:blue_steve#") && any(out, " at 0.5 64.0 5.5 yaw -180"));
        // After nine ticks the Blue Steve is still there. The tenth tick removes it.
        console.exec(".ticks 9");
        assertTrue(any(console.exec(".inspect"), "blue_steve"));
        console.exec(".ticks 1");
        assertFalse(any(console.exec(".inspect"), "blue_steve"));
    }

    @Test
    void nightFiresOnceWhenTheClockIsSetBackIntoIt() {
        Console console = Days.from(30000);
        Days.reach(console, 37000, 11);
        // Once night 2 has fired, the clock is moved and the night time is reached again. No
        // second Blue Steve appears, and the clock is not moved to 42000.
        console.exec(".time 48000");
        console.exec(".ticks 1");
        Days.reach(console, 37000, 2);
        List<String> out = console.exec(".inspect");
        assertTrue(any(out, "day time 37001"));
        assertFalse(any(out, "blue_steve"));
    }
}
