/*
 * Checks the fifth night: once the clock reaches 109000, hitting 3 64 0 under the mossy
 * cobblestone must play a beep and shrink the window to 640 by 480 within a tick, and 30 ticks
 * later a chat line appears and the width is back to 854.
 */
package com.dormevo.thedb.event;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import host.Console;
import host.Game;

class Day5NightEventTest {

    /**
     * Asks GLFW directly with the window handle; glfwGetWindowSize writes each value into the
     * first slot of its array.
     */
    private static int[] windowSize() {
        int[] w = new int[1], h = new int[1];
        GLFW.glfwGetWindowSize(Game.get().client.window.handle, w, h);
        return new int[] {w[0], h[0]};
    }

    @Test
    void touchingTheMossyStructureBeepsAndShrinksTheWindowUntilItIsRestored() {
        Console console = Days.from(100000);
        Days.reach(console, 109000, 1);
        assertTrue(any(console.exec(".inspect"), "block: 3 65 0 minecraft:mossy_cobblestone"));

        console.exec(".hit 3 64 0");
        List<String> out = console.exec(".ticks 1");
        assertTrue(any(out, "sound: thedb:ambient.day5_night_beep"), out.toString());
        assertArrayEquals(new int[] {640, 480}, windowSize());
        out = console.exec(".ticks 30");
        assertTrue(any(out, "chat: exqdu qhjhq roxbru elfh eloplbrxc"), out.toString());
        assertArrayEquals(new int[] {854, 480}, windowSize());
    }
}
