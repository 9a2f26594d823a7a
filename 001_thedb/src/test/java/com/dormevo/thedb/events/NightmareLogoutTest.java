/*
 * Checks that logging out while the nightmare runs removes every bedrock block placed for it,
 * gives the player back their normal state and leaves keepInventory off, and that logging back in
 * puts them at the bed position.
 */
package com.dormevo.thedb.events;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import host.Console;
import host.Game;
import net.minecraft.potion.Effects;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.GameRules;

class NightmareLogoutTest {

    @Test
    void loggingOutMidNightmareTakesTheTunnelAwayAndGivesThePlayerBack() {
        Console console = Beds.worldWithBed();
        Beds.sleepUntil(console, "chat: WHY");
        // By the time "chat: WHY" appears, the nightmare has started and at least one bedrock
        // block must already be placed.
        assertTrue(bedrock() > 0);
        ServerPlayer dev = Game.get().player();

        console.exec(".logout Dev");
        assertTrue(bedrock() == 0, "the tunnel is gone");
        assertTrue(dev.field_71075_bZ.field_75099_e && !dev.func_70644_a(Effects.field_76421_d), dev.field_71075_bZ.toString());
        assertFalse(Game.get().server.gameRules.func_223586_b(GameRules.field_223600_c), "keepInventory is off again");
        console.exec(".login Dev");
        List<String> out = console.exec(".inspect");
        // This is the same position that the respawn after a nightmare death gives in
        // SleepNightmareHandlerTest.
        assertTrue(any(out, "Dev at 2.5 65.0 0.5"), out.toString());
    }

    /**
     * Counts changed blocks in the m_129783_() level whose state string begins
     * "minecraft:bedrock". Zero means the whole tunnel was taken away.
     */
    private static long bedrock() {
        return Game.get().server.m_129783_().changedBlocks().values().stream()
                .filter(s -> s.toString().startsWith("minecraft:bedrock")).count();
    }
}
