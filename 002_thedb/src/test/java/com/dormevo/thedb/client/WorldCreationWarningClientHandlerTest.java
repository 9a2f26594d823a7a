/*
 * Opens the create-world screen and presses its create button. A confirm screen titled as a system
 * warning, with Proceed and Cancel, must appear instead of the world starting. Pressing Proceed
 * then starts the world.
 */
package com.dormevo.thedb.client;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.dormevo.thedb.TestGame;

import host.Console;

class WorldCreationWarningClientHandlerTest {

    @Test
    void createWorldAsksThroughTheSystemWarningAndProceedOpensTheWorld() {
        Console console = TestGame.newWorld();
        console.exec(".screen create");
        List<String> out = console.exec(".press create new world");
        assertTrue(any(out, "screen: ConfirmScreen \"System Warning / Sector 0x00DB\" [Proceed] [Cancel]"), out.toString());
        out = console.exec(".press proceed");
        // New World is the name Minecraft's create screen fills in by default.
        assertTrue(any(out, "server: started world New World"), out.toString());
    }
}
