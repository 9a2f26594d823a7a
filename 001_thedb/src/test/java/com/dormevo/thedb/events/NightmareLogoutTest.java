package com.dormevo.thedb.events;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.Console;
import host.Game;

class NightmareLogoutTest {

    @Test
    void loggingOutMidNightmareTakesTheTunnelAway() {
        Console console = Beds.worldWithBed();
        Beds.sleepUntil(console, "chat: WHY");
        assertTrue(bedrock() > 0);

        console.exec(".logout Dev");
        assertTrue(bedrock() == 0, "the tunnel is gone");
    }

    private static long bedrock() {
        return Game.get().server.m_129783_().changedBlocks().values().stream()
                .filter(s -> s.toString().startsWith("minecraft:bedrock")).count();
    }
}
