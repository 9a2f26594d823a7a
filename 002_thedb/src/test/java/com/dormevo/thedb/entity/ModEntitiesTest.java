/*
 * Checks entity registration by spawning. The spawn egg and .summon must create every registered
 * mod entity without errors, and a Blue Steve must reach the player and deal damage.
 */
package com.dormevo.thedb.entity;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.dormevo.thedb.TestGame;

import host.Console;

class ModEntitiesTest {

    @Test
    void spawnEggAndSummonMakeEveryModEntity() {
        Console console = TestGame.newWorld();
        console.exec(".give thedb:blue_steve_spawn_egg");
        List<String> out = console.exec(".useitem");
        assertTrue(any(out, "summoned: thedb:blue_steve#"), out.toString());

        String types = console.exec(".registry").stream().filter(l -> l.startsWith("registry: entity_type ")).findFirst().orElseThrow();
        // The line reads "registry: entity_type 14 id id …", so the ids begin at the fourth word.
        List<String> ids = Arrays.asList(types.split(" ")).subList(3, types.split(" ").length);
        assertEquals(14, ids.size());
        for (String id : ids) {
            out = console.exec(".summon " + id + " 8 64 8");
            assertTrue(any(out, "summoned: " + id + "#") && !any(out, "error:"), out.toString());
        }
        // One tick runs each summoned entity once, catching errors that only show when entities
        // tick.
        out = console.exec(".ticks 1");
        assertTrue(!any(out, "error:"), out.toString());
    }

    @Test
    void blueSteveWalksToThePlayerAndHitsForThree() {
        Console console = TestGame.newWorld();
        console.exec(".summon thedb:blue_steve 6 64 0.5");
        List<String> out = console.exec(".ticks 40");
        // A hit of 3 from the player's default 20 health leaves 17, within 40 ticks of a start six
        // blocks away.
        assertTrue(any(out, "hurt: mob 3.0, health 17.0"), out.toString());
    }
}
