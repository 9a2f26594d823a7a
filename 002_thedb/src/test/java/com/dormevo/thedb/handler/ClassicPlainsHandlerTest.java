/*
 * Checks that classic blocks go only into classic plains chunks: the test scans east along z 0 for
 * a classic plains region bordered by another biome, teleports to that edge, and expects classic
 * grass and dirt on the plains side and no inspected block at the edge's own x.
 */
package com.dormevo.thedb.handler;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.dormevo.thedb.TestGame;
import com.dormevo.thedb.worldgen.ClassicPlainsBiome;

import host.Console;
import host.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

class ClassicPlainsHandlerTest {

    private static boolean classic(Level level, int x) {
        return level.m_204166_(new BlockPos(x, 63, 0)).m_203565_(ClassicPlainsBiome.CLASSIC_PLAINS_KEY);
    }

    @Test
    void loadedClassicPlainsChunksGetClassicBlocksAndOthersDoNot() {
        Console console = TestGame.newWorld();
        Level level = Game.get().server.m_129783_();
        // The east edge of a classic plains region whose eastern neighbour is another biome.
        int edge = 128;
        while (edge < 64 * 100 && !(classic(level, edge - 1) && !classic(level, edge))) edge += 64;
        assertTrue(edge < 64 * 100, "no classic plains region found");

        console.exec(".tp " + edge + " 64 0");
        console.exec(".ticks 1");
        List<String> seen = console.exec(".inspect");
        assertTrue(any(seen, "block: " + (edge - 1) + " 63 0 thedb:classic_grass_block"), seen.toString());
        // Every edge is a multiple of 64, so edge minus 16 at z 15 lies in the chunk just west of
        // the edge.
        assertTrue(any(seen, "block: " + (edge - 16) + " 60 15 thedb:classic_dirt"), seen.toString());
        // Copied because the lambda needs an effectively final variable.
        int other = edge;
        assertFalse(seen.stream().anyMatch(l -> l.startsWith("block: " + other + " ")), "the neighbouring region stays as generated");
    }
}
