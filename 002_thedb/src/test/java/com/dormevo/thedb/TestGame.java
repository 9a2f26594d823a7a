package com.dormevo.thedb;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import host.Console;
import host.Game;

/** Boots the game with the mod once per test run and opens a fresh world for each test. */
public final class TestGame {
    /**
     * Together with System.nanoTime(), this counter gives each world opened in the run a distinct
     * name.
     */
    private static final AtomicInteger WORLDS = new AtomicInteger();

    private TestGame() {}

    public static Console newWorld() {
        Game game = Game.get();
        try {
            game.startWorld("test-" + System.nanoTime() + "-" + WORLDS.incrementAndGet());
        } catch (java.io.IOException e) {
            // Rethrown unchecked so that tests need no throws clause.
            throw new IllegalStateException(e);
        }
        return new Console(game);
    }

    /**
     * Matches the part anywhere in a line, not only at its start.
     */
    public static boolean any(List<String> lines, String part) {
        return lines.stream().anyMatch(l -> l.contains(part));
    }

    /** The entity id in a "summoned: type#id at ..." line. */
    public static String summonedId(List<String> lines) {
        String line = lines.stream().filter(l -> l.startsWith("summoned: ")).findFirst().orElseThrow(() -> new AssertionError(lines.toString()));
        // For example, "summoned: thedb:blue_steve#17 at 6 64 0.5" gives "17". A line with no
        // space after '#' throws.
        return line.substring(line.indexOf('#') + 1, line.indexOf(' ', line.indexOf('#')));
    }

    /** The colour (0xRRGGBB) at a point of the window's frame, read back from GL, counted from the top left as on the canvas. */
    public static int framePixel(int x, int y) {
        java.nio.ByteBuffer px = org.lwjgl.BufferUtils.createByteBuffer(4);
        // GL counts rows from the bottom. With a window height of 480, canvas row 0 is GL row 479.
        org.lwjgl.opengl.GL11.glReadPixels(x, Game.get().client.window.height - 1 - y, 1, 1, org.lwjgl.opengl.GL11.GL_RGBA, org.lwjgl.opengl.GL11.GL_UNSIGNED_BYTE, px);
        // The alpha byte is dropped. Only red, green and blue are packed.
        return (px.get(0) & 0xFF) << 16 | (px.get(1) & 0xFF) << 8 | px.get(2) & 0xFF;
    }

    /**
     * Same point on the canvas image, alpha masked off, so it compares directly with framePixel.
     */
    public static int canvasPixel(int x, int y) {
        return Game.get().client.canvas.image.getRGB(x, y) & 0xFFFFFF;
    }
}
