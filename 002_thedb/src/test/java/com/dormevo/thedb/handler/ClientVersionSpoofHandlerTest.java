/*
 * Checks the version disguise: with the debug overlay on, the window title, version line, server
 * line and biome line must show it, and once the mod's title screen handler is taken off the event
 * bus, the vanilla title screen must draw one of four splash lines.
 */
package com.dormevo.thedb.handler;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.dormevo.thedb.TestGame;
import com.dormevo.thedb.client.HorrorMainMenuScreen;

import host.Console;
import net.minecraftforge.common.MinecraftForge;

class ClientVersionSpoofHandlerTest {

    @Test
    void windowTitleDebugLinesAndSplashTellAnotherGame() {
        Console console = TestGame.newWorld();
        console.exec(".debug");
        List<String> out = console.exec(".drawn");
        assertTrue(any(out, "window: title \"Minecraft 1.16.4\""), out.toString());
        assertTrue(any(out, "drawn: Minecraft 1.16.4 (1.16.4/forge)"), out.toString());
        assertTrue(any(out, "drawn: Server: survival-world.example (Aternos Node-7) @ 38 ms ticks"), out.toString());
        // The biome can be anything; only the session suffix is fixed.
        assertTrue(out.stream().anyMatch(l -> l.matches("drawn: Biome: .* \\[Session: 0x00DB4734]")), out.toString());

        // The mod's own title screen takes the vanilla one's place; without it the vanilla one shows its splash.
        MinecraftForge.EVENT_BUS.unregister(HorrorMainMenuScreen.class);
        console.exec(".screen title");
        out = console.exec(".drawn");
        assertTrue(out.stream().anyMatch(l -> l.matches("drawn: (Data left behind\\.|survival-world\\.example|Where is Mireth\\?|12\\.05\\.2021)")),
                out.toString());
    }
}
