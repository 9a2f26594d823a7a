/*
 * Sends type 0 GlitchEventPacket to the player through NetworkHandler, runs ticks, then compares
 * every block in a 7 by 5 by 7 box around the player between the server level and the client
 * level. Any block the glitch swapped on the client and did not put back shows up as a mismatch.
 */
package com.dormevo.thedb.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.dormevo.thedb.TestGame;
import com.dormevo.thedb.network.GlitchEventPacket;
import com.dormevo.thedb.network.NetworkHandler;

import host.Console;
import host.Game;
import net.minecraft.client.Minecraft;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.network.PacketDistributor;

/** The player stands in stone, so every block the type 0 glitch picks around it is swapped. */
class GlitchEventRendererTest {

    @Test
    void glitchShorterThanTheBlockDistortionPutsTheBlocksBack() {
        Console console = underground();
        for (int i = 0; i < 3; i++) {
            // Three 10-tick glitches, each given 10 ticks to end before the next one starts.
            glitch(0, 10);
            console.exec(".ticks 10");
        }
        assertClientBlocksAsServer();
    }

    @Test
    void secondGlitchDuringTheDistortionPutsTheFirstBlocksBackToo() {
        Console console = underground();
        glitch(0, 100);
        // The second glitch starts while the first is still running; after 100 ticks both sets of
        // blocks must be back.
        glitch(0, 100);
        console.exec(".ticks 100");
        assertClientBlocksAsServer();
    }

    private static Console underground() {
        Console console = TestGame.newWorld();
        console.exec(".tp 0.5 30 0.5");
        // One tick lets the teleport take effect before any glitch is sent.
        console.exec(".ticks 1");
        return console;
    }

    private static void glitch(int type, int duration) {
        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> Game.get().player()), new GlitchEventPacket(type, duration));
    }

    private static void assertClientBlocksAsServer() {
        // x and z from -3 to 3 and y from 28 to 32 around the player at 0.5 30 0.5: 245 positions,
        // each compared by its block state.
        for (int x = -3; x <= 3; x++) {
            for (int y = 28; y <= 32; y++) {
                for (int z = -3; z <= 3; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    assertEquals(Game.get().player().m_9236_().func_180495_p(pos), Minecraft.func_71410_x().field_71441_e.func_180495_p(pos), pos.toString());
                }
            }
        }
    }
}
