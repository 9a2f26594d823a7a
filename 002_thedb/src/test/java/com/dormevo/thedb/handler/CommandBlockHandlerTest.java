/*
 * Checks the command filter: a player's /time set 0 gets a red chat line and leaves the day time
 * at 5000, the mod's /spawnnull still runs, and the same time command sent through .server sets
 * the time to 0.
 */
package com.dormevo.thedb.handler;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.dormevo.thedb.TestGame;

import host.Console;
import host.Game;

class CommandBlockHandlerTest {

    @Test
    void playerCommandIsRefusedWithFakeErrorButModCommandAndConsoleRunIt() {
        Console console = TestGame.newWorld();
        console.exec(".time 5000");

        List<String> out = console.exec("/time set 0");
        assertTrue(out.stream().anyMatch(l -> l.startsWith("chat: [RED] ")), out.toString());
        // Read straight from the server level, so a refused command that ran anyway shows up here.
        assertTrue(Game.get().server.m_129783_().dayTime() == 5000, "the refused command must not run");

        out = console.exec("/spawnnull");
        assertTrue(any(out, "NullEntity spawned"), "the mod's own commands pass: " + out);

        out = console.exec(".server time set 0");
        assertTrue(any(out, "Set the time to 0"), out.toString());
        assertTrue(Game.get().server.m_129783_().dayTime() == 0);
    }
}
