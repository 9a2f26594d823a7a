/*
 * Moves a world from day 0 into day 2 and checks what the day-2 event leaves behind. It checks for
 * the glitch sound, the high-contrast pass in the window frame, corrupted blocks, signs with text
 * and the saved corrupted flag. It also checks that corruption happens when the player is in the
 * corrupted dimension.
 */
package com.dormevo.thedb.event;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import com.dormevo.thedb.util.WorldStateData;

import host.Console;
import host.Game;

class Day2EventTest {

    @Test
    void glitchSoundHighContrastPassCorruptedChunksAndSigns() {
        Console console = Days.from(0);
        List<String> out = Days.reach(console, 24000, 2);
        assertTrue(any(out, "sound: thedb:ambient.day2_glitch ambient volume 40.00"), out.toString());

        // The client ran the pass over the frame: the sky backdrop (120, 167, 255) read back brightened and posterized.
        ByteBuffer pixel = BufferUtils.createByteBuffer(4);
        // Reads one pixel straight from GL, whose window coordinates count from the bottom left.
        GL11.glReadPixels(427, 240, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixel);
        // Red 120, about 0.47, posterizes to 0.6, which is 153; green 167 and blue 255 both clamp
        // to 255.
        assertArrayEquals(new int[] {153, 255, 255}, new int[] {pixel.get(0) & 0xFF, pixel.get(1) & 0xFF, pixel.get(2) & 0xFF});

        out = console.exec(".inspect");
        assertTrue(any(out, "thedb:corrupted_block"));
        List<String> signs = out.stream().filter(l -> l.contains("minecraft:oak_sign")).toList();
        // A sign line ending in "[, , , ]" lists four empty text lines; every sign found must
        // carry some text.
        assertTrue(!signs.isEmpty() && signs.stream().noneMatch(l -> l.endsWith("[, , , ]")), signs.toString());
        // The corruption must also be recorded in WorldStateData, not only in the placed blocks.
        assertTrue(WorldStateData.get(Game.get().server.m_129783_()).isWorldCorrupted());
    }

    @Test
    void chunksCorruptedInTheDimensionOfThePlayer() {
        Console console = Days.from(0);
        // The player is moved first, so the corrupted blocks must appear in that dimension.
        Days.intoCorruptedDimension();
        Days.reach(console, 24000, 2);
        assertTrue(any(console.exec(".inspect"), "thedb:corrupted_block"));
    }
}
