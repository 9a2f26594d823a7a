package com.dormevo.thedb.handler;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.dormevo.thedb.TestGame;

import host.Console;

class BookJumpscareHandlerTest {

    @Test
    void taggedBookPlaysSoundJumpscareAndBlueSteveWhoLeaves() throws InterruptedException {
        Console console = TestGame.newWorld();
        console.exec(".ticks 1");
        // The NBT tag is what marks the book for the jumpscare.
        console.exec(".give minecraft:written_book 1 thedb_jumpscare_book=1b");

        List<String> out = console.exec(".useitem");
        // The sound and the entity come at once. The packet and the image follow on the next tick.
        assertTrue(any(out, "sound: thedb:ambient.teleport_glitch players volume 40.00"), out.toString());
        List<String> seen = console.exec(".inspect");
        assertTrue(any(seen, "entity: thedb:blue_steve"), seen.toString());
        assertFalse(any(seen, "written_book"), "the book is used up");

        out = console.exec(".ticks 1");
        assertTrue(any(out, "packet: ClientboundDay1JumpscarePacket"), out.toString());
        assertTrue(any(console.exec(".drawn"), "drawn: image thedb:textures/gui/jumpscare.png"));

        // The used-up book leaves its slot empty: a torch given next goes there, and using it scares no one.
        assertTrue(any(console.exec(".give minecraft:torch"), "in slot 0"));
        assertFalse(any(console.exec(".useitem"), "sound:"));

        // The Blue Steve is removed half a second later, as the game's ticks pass at 20 a second.
        for (int i = 0; i < 40 && any(console.exec(".inspect"), "blue_steve"); i++) {
            // Each pass waits a tick's 50 ms of real time as well as one game tick. Forty passes
            // allow 2 seconds, four times the half second.
            Thread.sleep(50);
            console.exec(".ticks 1");
        }
        assertFalse(any(console.exec(".inspect"), "blue_steve"));
    }
}
