/*
 * Runs a world started at time 50000 into night 3 and checks what that night produces. It expects
 * the reversed disc sound, five hostile-category sounds at volume 1 with any pitch, and 18 copies
 * of one chat line.
 */
package com.dormevo.thedb.event;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import host.Console;

class Day3NightEventTest {

    @Test
    void reversedDiscSoundsAndChatLines() {
        Console console = Days.from(50000);
        List<String> out = Days.reach(console, 61000, 60);
        assertTrue(any(out, "sound: thedb:ambient.disc11_reversed ambient volume 40.00"), out.toString());
        assertEquals(5, out.stream().filter(l -> l.matches("sound: \\S+ hostile volume 1.00 pitch .*")).count(), out.toString());
        assertEquals(18, out.stream().filter(l -> l.equals("chat: zkb grq'w brx uhphpehu ph")).count(), out.toString());
    }
}
