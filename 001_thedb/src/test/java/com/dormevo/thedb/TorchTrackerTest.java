package com.dormevo.thedb;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import host.Console;
import host.Game;

class TorchTrackerTest {

    @Test
    void placedTorchesAreSavedAndReadBackWhenTheWorldLoads() throws Exception {
        Console c = TestGame.newWorld();
        c.exec(".place 2 64 0 minecraft:torch");
        c.exec(".place 3 64 0 minecraft:torch");
        c.exec(".place 4 64 0 minecraft:torch");
        c.exec(".break 3 64 0");
        Path world = Game.get().server.worldDir();
        String json = Files.readString(world.resolve("the_db/player_torches.json"));
        assertTrue(json.contains("\"2,64,0\"") && json.contains("\"4,64,0\"") && !json.contains("3,64,0"), json);

        // Another world loads in between, so only the file can bring the torches back.
        Game.get().stopWorld();
        TestGame.newWorld();
        Game.get().startWorld(world.getFileName().toString());
        c.exec("/testlightevent");
        List<String> seen = c.exec(".inspect");
        assertTrue(any(seen, "block: 2 64 0 minecraft:air") && any(seen, "block: 4 64 0 minecraft:air"), seen.toString());
    }
}
