/*
 * Follows one nightmare from start to death. The player is held in a bedrock tunnel at height 6
 * and cannot build, break blocks or leave through the pause menu, then hears and sees the glitch
 * and dies. On respawn they get their items, building and position back, with keepInventory off.
 * The second test checks a world that already keeps its inventory.
 */
package com.dormevo.thedb.events;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.dormevo.thedb.entity.NightmareDBEntity;

import host.Console;
import host.Game;
import net.minecraft.world.GameRules;

class SleepNightmareHandlerTest {

    @Test
    void nightmareInTheTunnelEndsInDeathAndTheBedGivesAllBack() {
        Console console = Beds.worldWithBed();
        // These torches are the inventory that must come back after the death; slot 0 is checked
        // after respawn.
        console.exec(".give minecraft:torch 5");

        List<String> out = Beds.sleepUntil(console, "chat: WHY");
        // The player lands at y 6.0, centred on a block, for example "teleported: 2.5 6.0 0.5
        // ...".
        assertTrue(out.stream().anyMatch(l -> l.matches("teleported: \\d+\\.5 6\\.0 \\d+\\.5 .*")), out.toString());
        // A teleport to height 100 is undone within one tick, so the inspect output below still
        // shows 6.0.
        console.exec(".tp 0 100 0");
        console.exec(".ticks 1");
        out = console.exec(".inspect");
        assertTrue(any(out, " 6.0 ") && any(out, "mayBuild=false") && any(out, "effect: minecraft:slowness 99"), out.toString());
        assertTrue(any(out, "minecraft:bedrock"), "the tunnel is built around the player");
        assertFalse(any(console.exec(".break 2 64 0"), "broke:"), "no block breaks in the nightmare");

        assertTrue(any(console.exec(".screen pause"), "SURVIVE 30 DAYS (disabled)]"));
        assertTrue(any(console.exec(".press survive"), "You cannot escape"));
        console.exec(".press back");

        // By 220 ticks the ambient and glitch sounds have played; the 400 ticks after that bring
        // the scream and the death.
        out = console.exec(".ticks 220");
        assertTrue(any(out, "sound: thedb:nightmare_ambient") && any(out, "sound: thedb:nightmare_glitch"), out.toString());
        assertTrue(glitchedShare() > 0.5, "the glitch overlay covers the frame");
        assertTrue(Game.get().client.f_91073_.allEntities().stream().anyMatch(e -> e instanceof NightmareDBEntity n && n.isGlitching()), "the client's DB glitches");

        out = console.exec(".ticks 400");
        assertTrue(any(out, "sound: thedb:nightmare_scream") && any(out, "died: nightmare"), out.toString());

        out = console.exec(".respawn");
        assertTrue(any(out, "teleported: 2.5 65.0 0.5"), out.toString());
        out = console.exec(".inspect");
        assertTrue(any(out, "slot 0: 5 minecraft:torch") && any(out, "mayBuild=true"), out.toString());
        assertFalse(any(out, "minecraft:slowness 99"), out.toString());
        console.exec(".ticks 1");
        // One tick after respawn, the pause menu shows its usual disconnect button again.
        assertTrue(any(console.exec(".screen pause"), "[Disconnect from Server]"));
        assertFalse(Game.get().server.gameRules.func_223586_b(GameRules.field_223600_c));
    }

    @Test
    void aWorldThatKeepsItsInventoryStillDoesAfterANightmareDeath() {
        Console console = Beds.worldWithBed();
        // keepInventory is switched on before sleeping, and the nightmare must not leave it off
        // afterwards.
        Game.get().server.gameRules.func_223585_a(GameRules.field_223600_c).func_223570_a(true, Game.get().server);
        Beds.sleepUntil(console, "chat: WHY");
        console.exec(".die");
        console.exec(".respawn");
        assertTrue(Game.get().server.gameRules.func_223586_b(GameRules.field_223600_c));
    }

    /** The share of the frame's pixels that are not the plain backdrop. */
    static double glitchedShare() {
        java.awt.image.BufferedImage image = Game.get().client.canvas.image;
        int[] px = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        // The mask drops the alpha byte so that only the colour is compared. If 600 of 1000 pixels
        // differ, the share is 0.6.
        return Arrays.stream(px).filter(p -> (p & 0xFFFFFF) != 0x78A7FF).count() / (double) px.length;
    }
}
