/*
 * Checks the ambient timers in a fresh world with a closed oak door at 3 64 0: within 30000 ticks
 * a wooden door sound and one of four short effects must show up.
 */
package com.dormevo.thedb.handler;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.dormevo.thedb.TestGame;

import host.Console;

class AmbientEventsHandlerTest {

    @Test
    void doorNearPlayerTogglesAndPlayerGetsShortEffect() {
        Console console = TestGame.newWorld();
        console.exec(".setblock 3 64 0 minecraft:oak_door open=false");

        // The door timer fires within 24000 ticks and the effect timer within 30000.
        List<String> out = console.exec(".ticks 30000");
        assertTrue(any(out, "sound: minecraft:block.wooden_door."), out.toString());
        assertTrue(out.stream().anyMatch(l -> l.matches("effect: minecraft:(slowness|blindness|darkness|luck) \\d+ ticks.*")), out.toString());
    }
}
