/*
 * Sends the high-contrast packet to the player and compares the level canvas with the window
 * frame. During the pass the frame shows the posterized colour while the canvas keeps the sky
 * colour. After ten more ticks the frame shows the plain canvas colour again.
 */
package com.dormevo.thedb.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.dormevo.thedb.TestGame;
import com.dormevo.thedb.network.ClientboundHighContrastShaderPacket;
import com.dormevo.thedb.network.NetworkHandler;

import host.Console;
import host.Game;
import net.minecraftforge.network.PacketDistributor;

class CustomHighContrastProgramTest {

    @Test
    void passDrawsTheCanvasWithHighContrastOnTheWindowForTenTicks() {
        Console console = TestGame.newWorld();
        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> Game.get().player()), new ClientboundHighContrastShaderPacket());
        console.exec(".ticks 1");
        // Sky blue 78A7FF: red 0.47 posterizes to 0.6, green and blue clamp to 1.
        assertEquals(0x78A7FF, TestGame.canvasPixel(10, 10));
        assertEquals(0x99FFFF, TestGame.framePixel(10, 10));

        // By now the packet's ten-tick count has run out, so the pass is no longer drawn over the
        // level.
        console.exec(".ticks 10");
        assertEquals(0x78A7FF, TestGame.framePixel(10, 10));
    }
}
