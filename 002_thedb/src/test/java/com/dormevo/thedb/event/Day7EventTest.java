/*
 * Checks the seventh day and night: a red bed is placed and kill_a_mob is marked for a zombie
 * before the clock runs, then at 144000 the advancement is awarded again and a night packet is
 * sent, and at 157000 the packet is sent again; each time the bed refuses with an action bar line
 * and no sleeping line.
 */
package com.dormevo.thedb.event;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import host.Console;
import host.Game;
import net.minecraft.resources.ResourceLocation;

class Day7EventTest {

    @Test
    void killAMobAwardedAgainAndBedsRefusedDayAndNight() {
        Console console = Days.from(140000);
        console.exec(".setblock 2 64 0 minecraft:red_bed");
        // The player has already killed a zombie.
        Game.get().player().m_8960_().m_135988_(Game.get().server.m_129889_().m_136041_(new ResourceLocation("minecraft", "adventure/kill_a_mob")), "zombie");

        List<String> out = Days.reach(console, 144000, 2);
        assertTrue(any(out, "advancement: minecraft:adventure/kill_a_mob"), out.toString());
        assertTrue(any(out, "packet: ClientboundDay7NightPacket"), out.toString());
        out = console.exec(".use 2 64 0");
        assertTrue(any(out, "actionbar: You may not rest now") && !any(out, "sleeping:"), out.toString());

        out = Days.reach(console, 157000, 2);
        assertTrue(any(out, "packet: ClientboundDay7NightPacket"), out.toString());
        out = console.exec(".use 2 64 0");
        assertTrue(any(out, "actionbar: You may not rest now") && !any(out, "sleeping:"), out.toString());
    }
}
