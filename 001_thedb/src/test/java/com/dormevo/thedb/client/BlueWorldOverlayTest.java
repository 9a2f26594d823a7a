/*
 * Turns BlueWorldOverlay on directly and samples canvas pixel 10,10: while the effect runs the
 * pixel differs from the plain backdrop, and once it has run out or been switched off it must be
 * back to the backdrop.
 */
package com.dormevo.thedb.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

import com.dormevo.thedb.TestGame;

import host.Console;

class BlueWorldOverlayTest {
    /**
     * The value canvasPixel(10, 10) must have when no tint is drawn.
     */
    private static final int BACKDROP = 0x78A7FF;

    @Test
    void shortEffectTintsTheFrameBlueThenFadesOut() {
        Console console = TestGame.newWorld();
        BlueWorldOverlay.setActive(true, 100);
        console.exec(".ticks 30");
        assertNotEquals(BACKDROP, TestGame.canvasPixel(10, 10));
        console.exec(".ticks 70");
        // 30 plus 70 ticks equals the 100-tick duration, so by now the fade must be over.
        assertEquals(BACKDROP, TestGame.canvasPixel(10, 10));
    }

    @Test
    void effectSwitchedOffFadesAway() {
        Console console = TestGame.newWorld();
        BlueWorldOverlay.setActive(true, 600);
        console.exec(".ticks 30");
        assertNotEquals(BACKDROP, TestGame.canvasPixel(10, 10));
        BlueWorldOverlay.setActive(false, 0);
        console.exec(".ticks 30");
        assertEquals(BACKDROP, TestGame.canvasPixel(10, 10));
    }
}
