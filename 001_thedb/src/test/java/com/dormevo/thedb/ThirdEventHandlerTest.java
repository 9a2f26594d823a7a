/*
 * Checks what a first login brings: over 580 ticks the chat shows a fixed run of lines from fake
 * players and their leave messages, then a red join line, and the DB appears in the tab list. A
 * second player, Alex, must get the DB's tab-list entry on every login but the chat only on the
 * first.
 */
package com.dormevo.thedb;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import host.Console;

class ThirdEventHandlerTest {

    @Test
    void firstLoginGetsTheFakeLanChatThenTheDbInEveryTabList() {
        Console console = TestGame.newWorld();

        List<String> out = console.exec(".ticks 580");
        List<String> chat = out.stream().filter(l -> l.startsWith("chat: ")).toList();
        // Only the first ten chat lines are compared word for word; the eleventh is checked below
        // by its prefix and suffix alone.
        assertEquals(List.of("chat: <NightRunner_8> is this a LAN world?", "chat: <NightRunner_8> who are you?",
                "chat: <quietfox3> are you a friend?", "chat: <quietfox3> I'm here for research", "chat: <emberkite5> this is dangerous",
                "chat: <quietfox3> Dev, teleport to me", "chat: [YELLOW] quietfox3 left the game", "chat: [YELLOW] NightRunner_8 left the game",
                "chat: [YELLOW] emberkite5 left the game", "chat: [YELLOW] stonewren left the game"), chat.subList(0, 10));
        assertTrue(chat.get(10).startsWith("chat: [RED] ") && chat.get(10).endsWith(" joined the game"), chat.toString());
        assertTrue(any(out, "tab: + \u00a7kDB"), out.toString());

        assertTrue(any(console.exec(".login Alex"), "(Alex) packet: player list ADD_PLAYER \u00a7kDB"));
        console.exec(".logout Alex");
        // A tick runs between logout and login so that the rejoin is a separate login.
        console.exec(".ticks 1");
        assertTrue(any(console.exec(".login Alex"), "(Alex) packet: player list ADD_PLAYER \u00a7kDB"), "a rejoin gets the entry again");
        // Over 120 ticks after the rejoin, Alex must see none of the fake chat.
        assertFalse(any(console.exec(".ticks 120"), "(Alex) chat: <NightRunner_8>"), "the chat comes on the first login only");
    }
}
