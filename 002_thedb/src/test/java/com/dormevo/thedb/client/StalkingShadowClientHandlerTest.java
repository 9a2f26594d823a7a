package com.dormevo.thedb.client;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.dormevo.thedb.TestGame;

import host.Console;

class StalkingShadowClientHandlerTest {

    @Test
    void lookingAtShadowPlaysGazeDeepfriesFrameShowsOverlayThenServerDiscardsIt() {
        Console console = TestGame.newWorld();
        String id = TestGame.summonedId(console.exec(".summon thedb:stalking_tab_shadow 6 64 0.5"));
        console.exec(".lookat " + id);

        // A single tick must bring the gaze sound, the deepfry pass and the overlay together.
        List<String> out = console.exec(".ticks 1");
        assertTrue(any(out, "sound: thedb:ambient.tab_stalker_gaze"), out.toString());
        // The deepfry pass turns the sky-blue level yellow in the window's frame.
        assertEquals(0x78A7FF, TestGame.canvasPixel(10, 10));
        assertEquals(0xFFFF00, TestGame.framePixel(10, 10));
        out = console.exec(".drawn");
        assertTrue(any(out, "drawn: image thedb:textures/gui/text_why.png"), out.toString());
        assertTrue(any(console.exec(".inspect"), "thedb:stalking_tab_shadow#" + id), "despawned only after the jumpscare");

        // The overlay lasts 10 ticks; the despawn request then reaches the server on the next one.
        console.exec(".ticks 11");
        assertFalse(any(console.exec(".inspect"), "thedb:stalking_tab_shadow#" + id));
        // By this time the deepfry pass has also ended, and the frame shows the canvas colour
        // again.
        assertEquals(0x78A7FF, TestGame.framePixel(10, 10));

        // Only the first gaze scares: a shadow looked at later is discarded without gaze or pass.
        id = TestGame.summonedId(console.exec(".summon thedb:stalking_tab_shadow -6 64 0.5"));
        console.exec(".lookat " + id);
        // Two ticks leave time for the despawn request to reach the server, as in the first case.
        out = console.exec(".ticks 2");
        assertFalse(any(out, "sound: thedb:ambient.tab_stalker_gaze"), out.toString());
        assertEquals(0x78A7FF, TestGame.framePixel(10, 10));
        assertFalse(any(console.exec(".inspect"), "thedb:stalking_tab_shadow#" + id));
    }
}
