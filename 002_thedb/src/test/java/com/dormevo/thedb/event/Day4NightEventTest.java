/*
 * Checks the fourth night's event: a world starts at 80000, a second player Yuno logs in, and once
 * the clock reaches 85000 the lines not prefixed (Yuno) must hold fake player chat, seven death
 * lines, a hurt sound and Yuno leaving the tab list, while Yuno's own lines hold a player-list
 * removal.
 */
package com.dormevo.thedb.event;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import host.Console;

class Day4NightEventTest {

    @Test
    void fakeChatFakeDeathsAndYunoErasedFromTheTabList() {
        Console console = Days.from(80000);
        assertTrue(any(console.exec(".login Yuno"), "tab: + Yuno"));

        List<String> out = Days.reach(console, 85000, 461);
        List<String> mine = out.stream().filter(l -> !l.startsWith("(Yuno)")).toList();
        assertTrue(any(mine, "chat: <Player_Alder> ") && any(mine, "chat: <Player_Dune> "), mine.toString());
        // Both death line forms count toward the same seven.
        assertEquals(7, mine.stream().filter(l -> l.matches("chat: (Player_\\w+ zdv vodlq eb qxoo|Yuno was erased by .*)")).count(), mine.toString());
        assertTrue(any(mine, "sound: minecraft:entity.player.hurt"), mine.toString());
        assertTrue(any(out, "(Yuno) packet: player list REMOVE_PLAYER Player_Fern"), out.toString());
        assertTrue(any(mine, "tab: - Yuno"), mine.toString());
    }
}
