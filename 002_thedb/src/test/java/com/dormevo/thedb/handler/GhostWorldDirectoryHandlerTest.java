/*
 * Checks the ghost save: with any earlier ghost folder deleted, the world list shows it under a
 * corrupted label, choosing and playing it shows a failure screen without starting it, and
 * starting it directly prints a disconnect line and leaves no player.
 */
package com.dormevo.thedb.handler;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import com.dormevo.thedb.TestGame;

import host.Console;
import host.Game;
import host.Out;

class GhostWorldDirectoryHandlerTest {

    @Test
    void corruptedSaveIsListedRefusedAndKicksOnLogin() throws Exception {
        Console console = TestGame.newWorld();
        String ghost = GhostWorldDirectoryHandler.GHOST_FOLDER_NAME;
        Path dir = Game.get().gameDir.resolve("saves").resolve(ghost);
        // Reverse path order puts each file before its folder, since File.delete cannot remove a
        // folder that still holds files.
        if (Files.exists(dir)) try (Stream<Path> files = Files.walk(dir)) { files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete); }

        List<String> out = console.exec(".screen worlds");
        assertTrue(any(out, "§4[CORRUPTED_SECTOR_0x00DB] (" + ghost + ")"), out.toString());
        console.exec(".select " + ghost);
        out = console.exec(".press play");
        assertTrue(any(out, "screen: ConfirmScreen \"CRITICAL WORLD SECTOR FAILURE\" [Back] [Back]"), out.toString());
        assertTrue(!any(out, "server: started world"), out.toString());

        // startWorld runs outside the console, so its lines are taken from the mark onward.
        int mark = Out.mark();
        Game.get().startWorld(ghost);
        out = Out.since(mark);
        assertTrue(any(out, "disconnected: Internal Exception: java.io.IOException: Sector 0x00DB"), out.toString());
        assertNull(Game.get().player());
    }
}
