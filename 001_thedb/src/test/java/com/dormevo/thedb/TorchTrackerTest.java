/*
 * Covers the torch tracker from both sides: a light event turns every tracked torch to air, takes
 * torches out of the inventory and sometimes leaves a sign, and a torch fill lights dark spots in
 * front of the player. The last test checks that tracked positions are written to
 * the_db/player_torches.json in the world folder and read back when that world loads again.
 */
package com.dormevo.thedb;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import host.Console;
import host.Game;

class TorchTrackerTest {

    @Test
    void lightEventRemovesTrackedTorchesAndTakesTorchesAway() {
        Console c = TestGame.newWorld();
        c.exec(".give minecraft:torch 5");
        c.exec(".place 2 64 0 minecraft:torch");
        c.exec(".place 3 64 0 minecraft:torch");
        c.exec("/testlightevent");
        List<String> seen = c.exec(".inspect");
        assertTrue(any(seen, "block: 2 64 0 minecraft:air") && any(seen, "block: 3 64 0 minecraft:air"), seen.toString());
        // Five torches were given and two placed, so no torch line in the inventory or among the
        // blocks means both were taken.
        assertFalse(any(seen, "minecraft:torch"), seen.toString());

        // About half the time a sign with a line is left in front of the player.
        for (int i = 0; i < 30 && !any(seen, "oak_sign"); i++) {
            c.exec("/testlightevent");
            seen = c.exec(".inspect");
        }
        // The sign must stand at 0 64 1 and its text list must begin with a non-empty entry that
        // holds no comma or bracket.
        assertTrue(seen.stream().anyMatch(l -> l.matches("block: 0 64 1 minecraft:oak_sign.* text \\[[^,\\]]+.*")), seen.toString());
    }

    @Test
    void lightEventHangsTheSignOnTheWallInFront() {
        Console c = TestGame.newWorld();
        // Stone now fills 0 64 1, where the standing sign went, so the sign has to hang on it from
        // 0 64 0 instead.
        c.exec(".setblock 0 64 1 minecraft:stone");
        List<String> seen = List.of();
        for (int i = 0; i < 30 && !any(seen, "oak_wall_sign"); i++) {
            c.exec("/testlightevent");
            seen = c.exec(".inspect");
        }
        assertTrue(any(seen, "block: 0 64 1 minecraft:stone") && any(seen, "block: 0 64 0 minecraft:oak_wall_sign"), seen.toString());
    }

    @Test
    void torchFillLightsDarkSpotsInViewOnly() {
        Console c = TestGame.newWorld();
        // Yaw 0 faces +z and pitch 30 looks down at the ground ahead.
        c.exec(".tp 0.5 64 0.5 0 30");
        c.exec("/testtorchfill");
        assertFalse(any(c.exec(".inspect"), "minecraft:torch"), "no torch under the open sky");

        // A 25 by 25 stone roof at y 67 darkens the ground under it.
        for (int x = -12; x <= 12; x++) for (int z = -12; z <= 12; z++) c.exec(".setblock " + x + " 67 " + z + " minecraft:stone");
        c.exec("/testtorchfill");
        List<String> torches = c.exec(".inspect").stream().filter(l -> l.endsWith("minecraft:torch")).toList();
        // At least one torch and at most eight may be placed.
        assertTrue(!torches.isEmpty() && torches.size() <= 8, torches.toString());
        for (String t : torches) {
            String[] p = t.split(" ");
            int x = Integer.parseInt(p[1]), z = Integer.parseInt(p[3]);
            // Every torch must lie under the roof and at z 0 or more, the half in front of a
            // player facing +z.
            assertTrue(Math.abs(x) <= 12 && z >= 0 && z <= 12, t);
        }
    }

    @Test
    void placedTorchesAreSavedAndReadBackWhenTheWorldLoads() throws Exception {
        Console c = TestGame.newWorld();
        c.exec(".place 2 64 0 minecraft:torch");
        c.exec(".place 3 64 0 minecraft:torch");
        c.exec(".place 4 64 0 minecraft:torch");
        // Breaking the middle torch must remove it from the file; positions are stored as "x,y,z"
        // strings.
        c.exec(".break 3 64 0");
        Path world = Game.get().server.worldDir();
        String json = Files.readString(world.resolve("the_db/player_torches.json"));
        assertTrue(json.contains("\"2,64,0\"") && json.contains("\"4,64,0\"") && !json.contains("3,64,0"), json);

        // Another world loads in between, so only the file can bring the torches back.
        Game.get().stopWorld();
        TestGame.newWorld();
        // Reopens the first world by its folder name.
        Game.get().startWorld(world.getFileName().toString());
        // Both remaining torches turning to air shows their positions came back from the file.
        c.exec("/testlightevent");
        List<String> seen = c.exec(".inspect");
        assertTrue(any(seen, "block: 2 64 0 minecraft:air") && any(seen, "block: 4 64 0 minecraft:air"), seen.toString());
    }
}
