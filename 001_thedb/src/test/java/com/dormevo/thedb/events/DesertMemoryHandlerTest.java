/*
 * Runs the desert memory that can follow a nightmare, using Beds.sleepUntil to reach it. The
 * server side is checked first: a teleport to y 231, an emptied inventory and peaceful difficulty.
 * Then the client side along its timeline: camera lock, fake players walking, a flickering skin, a
 * shaking window, the jumpscare and a fade to black. Last comes the return of position, items,
 * level and difficulty, which must also happen on logout mid-memory and when two players' memories
 * overlap.
 */
package com.dormevo.thedb.events;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import host.Console;
import host.Game;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.RemoteClientPlayerEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;

class DesertMemoryHandlerTest {

    @Test
    void afterANightmareTheDesertMemoryPlaysOnTheClientAndGivesAllBack() {
        Console console = afterANightmareWithTorches();
        // field_71068_ca is set to 7 here; the final inspect must report experience level 7.
        Game.get().player().field_71068_ca = 7;
        Minecraft mc = Game.get().client;
        // The window position before the memory, for judging the shake and its end.
        int[] start = windowPos();

        List<String> out = Beds.sleepUntil(console, "sound: thedb:desert_memory_start");
        assertTrue(out.stream().anyMatch(l -> l.matches("teleported: \\d+\\.5 231\\.0 \\d+\\.5 .*")), out.toString());
        assertFalse(any(console.exec(".inspect"), "slot 0:"));
        // Difficulty is PEACEFUL for the length of the memory.
        assertEquals(Difficulty.PEACEFUL, Game.get().server.difficulty);

        console.exec(".ticks 60");
        // After 60 ticks the camera yaw must be 180 in either sign.
        assertEquals(180f, Math.abs(mc.cameraYaw), 0.01f);
        assertTrue(mc.cameraPitch > 15, "the camera is locked on the two below");
        double walked = fakePlayers().get("nomad88").x();
        console.exec(".ticks 40");
        // nomad88 must have moved more than one block along +x in 40 ticks, and Dunewalker must be
        // present.
        assertTrue(fakePlayers().get("nomad88").x() > walked + 1 && fakePlayers().containsKey("Dunewalker"));

        // About 980 ticks into the memory, Dunewalker's two chat lines must have appeared.
        out = console.exec(".ticks 880");
        assertTrue(any(out, "<Dunewalker> was DB really real?") && any(out, "<Dunewalker> do you remember Mira?"), out.toString());
        Set<String> skins = new HashSet<>();
        boolean shaken = false;
        // Samples each of 30 ticks; the skin set must hold exactly the two textures, so the skin
        // switches between them.
        for (int t = 0; t < 30; t++) {
            console.exec(".ticks 1");
            skins.add(fakePlayers().get("Dunewalker").func_110306_p().toString());
            shaken |= windowPos()[0] != start[0] || windowPos()[1] != start[1];
        }
        assertTrue(shaken, "the window shakes");
        assertEquals(Set.of("thedb:textures/entity/dunewalker.png", "thedb:textures/entity/db.png"), skins);

        out = console.exec(".ticks 40");
        assertTrue(any(out, "sound: thedb:desert_memory_jumpscare"), out.toString());
        assertTrue(any(console.exec(".drawn"), "drawn: image thedb:textures/gui/desert_memory_jumpscare.png"));
        // Once the jumpscare plays, the window must be back where it started.
        assertTrue(windowPos()[0] == start[0] && windowPos()[1] == start[1], "the window is back in place");

        console.exec(".ticks 63");
        // The low byte of getRGB is blue; below 100 at that pixel means the frame has gone dark.
        assertTrue((mc.canvas.image.getRGB(427, 240) & 0xFF) < 100, "the frame fades to black");

        out = console.exec(".ticks 10");
        // Ten ticks later the player stands at 2.5 65.0 0.5, above the bed at 2 64 0.
        assertTrue(any(out, "teleported: 2.5 65.0 0.5") && any(out, "chat: Was that... real?"), out.toString());
        out = console.exec(".inspect");
        assertTrue(any(out, "slot 0: 5 minecraft:torch") && any(out, "experience level 7"), out.toString());
        assertEquals(Difficulty.NORMAL, Game.get().server.difficulty);
        // Torches, level and difficulty come back, and no fake player is left on the client.
        assertTrue(fakePlayers().isEmpty());
    }

    @Test
    void loggingOutMidMemoryGivesAllBack() {
        Console console = afterANightmareWithTorches();
        Beds.sleepUntil(console, "sound: thedb:desert_memory_start");

        // Logging out mid-memory and back in must restore position and items without waiting out
        // the memory.
        console.exec(".logout Dev");
        console.exec(".login Dev");
        List<String> out = console.exec(".inspect");
        assertTrue(any(out, "Dev at 2.5 65.0 0.5") && any(out, "slot 0: 5 minecraft:torch"), out.subList(0, 3).toString());
    }

    @Test
    void twoMemoriesAtOnceGiveTheDifficultyBack() {
        Console console = Beds.worldWithBed();
        Game game = Game.get();
        BlockPos bed = new BlockPos(2, 64, 0);
        Beds.sleepUntil(console, "chat: WHY");
        console.exec(".die");
        console.exec(".respawn");
        ServerPlayer dev = game.player();
        ServerPlayer alex = game.login("Alex");
        // Alex needs a nightmare of his own first; each night he sleeps in the same bed, with up
        // to 150 nights allowed.
        for (int night = 0; !SleepNightmareHandler.isInNightmare(alex); night++) {
            assertTrue(night < 150, "no nightmare for Alex");
            console.exec(".time 13000");
            game.sleep(alex, bed);
            console.exec(".ticks 62");
            game.wake(alex);
        }
        console.exec(".logout Alex");
        alex = game.login("Alex");

        // Both sleep each night until their memories run at once; a memory that ran alone may come again.
        for (int night = 0; !DesertMemoryHandler.isInDesertMemory(dev) || !DesertMemoryHandler.isInDesertMemory(alex); night++) {
            assertTrue(night < 300, "no two memories at once");
            // Tracking resets only when neither player is in a memory, so a memory already running
            // is left alone.
            if (!DesertMemoryHandler.isInDesertMemory(dev) && !DesertMemoryHandler.isInDesertMemory(alex)) DesertMemoryHandler.resetDesertMemoryTracking();
            console.exec(".time 13000");
            // Only players not yet in a memory go to bed.
            for (ServerPlayer p : List.of(dev, alex)) if (!DesertMemoryHandler.isInDesertMemory(p)) game.sleep(p, bed);
            console.exec(".ticks 62");
            game.wake(dev);
            game.wake(alex);
            console.exec(".ticks 1");
        }
        // 1200 ticks give both memories time to end before the difficulty is checked.
        console.exec(".ticks 1200");
        assertEquals(Difficulty.NORMAL, game.server.difficulty);
    }

    /** A player with five torches who has had the nightmare, died in it and respawned. */
    private static Console afterANightmareWithTorches() {
        Console console = Beds.worldWithBed();
        console.exec(".give minecraft:torch 5");
        Beds.sleepUntil(console, "chat: WHY");
        console.exec(".die");
        console.exec(".respawn");
        return console;
    }

    private static Map<String, RemoteClientPlayerEntity> fakePlayers() {
        // Keys by profile name; Collectors.toMap throws if two fake players share a name.
        return Game.get().client.f_91073_.allEntities().stream().filter(e -> e instanceof RemoteClientPlayerEntity)
                .map(e -> (RemoteClientPlayerEntity) e).collect(Collectors.toMap(p -> p.getGameProfile().getName(), p -> p));
    }

    private static int[] windowPos() {
        int[] x = new int[1], y = new int[1];
        // GLFW writes the position into the one-element arrays.
        GLFW.glfwGetWindowPos(Game.get().client.window.handle, x, y);
        return new int[] {x[0], y[0]};
    }
}
