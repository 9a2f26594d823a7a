/*
 * Checks the disguised screens: the pause screen's buttons, the death screen's title, buttons and
 * banner, a black box read back from a screenshot, reconnect respawning the player, and a bed at
 * night opening the in-bed chat screen with only Disconnect.
 */
package com.dormevo.thedb.handler;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import com.dormevo.thedb.TestGame;

import host.Console;
import host.Draw;

class CustomGUIDecoratorHandlerTest {

    @Test
    void pauseDeathAndBedScreensLookLikeALostServer() throws Exception {
        Console console = TestGame.newWorld();
        List<String> out = console.exec(".screen pause");
        assertTrue(any(out, "[Back to Game] [Open to Protocol] [Disconnect from Server]"), out.toString());

        out = console.exec(".die");
        assertTrue(any(out, "screen: DeathScreen \"You Died!\" [Reconnect] [Disconnect]"), out.toString());
        assertTrue(any(console.exec(".drawn"), "drawn: SERVER CONNECTION LOST"));
        Path shot = Files.createTempFile("death", ".png");
        console.exec(".screenshot " + shot);
        BufferedImage image = ImageIO.read(shot.toFile());
        // The black box spans 140 GUI units either side of the middle, from y 20 to 55.
        int middle = image.getWidth() / Draw.SCALE / 2;
        // getRGB returns ARGB, so this is opaque black.
        assertEquals(0xFF000000, image.getRGB((middle - 138) * Draw.SCALE, 22 * Draw.SCALE));
        assertTrue(any(console.exec(".press reconnect"), "respawned:"));

        console.exec(".setblock 2 64 0 minecraft:red_bed");
        // Puts the clock at night so the bed can be used at all.
        console.exec(".time 13000");
        out = console.exec(".use 2 64 0");
        assertTrue(any(out, "screen: InBedChatScreen \"Chat\" [Disconnect]"), out.toString());
    }
}
