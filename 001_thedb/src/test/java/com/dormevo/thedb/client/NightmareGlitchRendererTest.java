package com.dormevo.thedb.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.dormevo.thedb.TestGame;
import com.dormevo.thedb.network.NetworkHandler;
import com.dormevo.thedb.network.NightmareGlitchPacket;

import host.Console;
import host.Game;
import net.minecraftforge.fml.network.PacketDistributor;

class NightmareGlitchRendererTest {

    @Test
    void corruptionLinesMoveDownTheFrame() {
        Console console = TestGame.newWorld();
        // The two samples are taken 20 and 80 ticks after sending.
        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> Game.get().player()), new NightmareGlitchPacket(400));
        console.exec(".ticks 20");
        List<Integer> before = lineRows();
        console.exec(".ticks 60");
        List<Integer> after = lineRows();
        assertFalse(before.isEmpty());
        // The shake moves the whole frame by a row at most; a line moves further in 60 ticks.
        assertTrue(before.stream().anyMatch(y -> after.stream().noneMatch(z -> Math.abs(z - y) <= 2)), before + " then " + after);
    }

    /** The canvas rows where a faint full-width dark line begins: a little darker than the row above in nearly every column. */
    private static List<Integer> lineRows() {
        BufferedImage img = Game.get().client.canvas.image;
        List<Integer> rows = new ArrayList<>();
        for (int y = 1; y < img.getHeight(); y++) {
            int darker = 0;
            for (int x = 0; x < img.getWidth(); x++) {
                int above = sum(img.getRGB(x, y - 1)), here = sum(img.getRGB(x, y));
                // A line is "a little darker": with a row above summing to 300, this row must sum
                // between 226 and 299.
                if (here < above && here > above * 3 / 4) darker++;
            }
            // More than 90 percent of columns must qualify; at 854 columns that is more than 768.
            if (darker > img.getWidth() * 9 / 10) rows.add(y);
        }
        return rows;
    }

    private static int sum(int rgb) {
        // Sum of red, green and blue, 0 to 765; alpha is ignored.
        return (rgb >> 16 & 0xFF) + (rgb >> 8 & 0xFF) + (rgb & 0xFF);
    }
}
