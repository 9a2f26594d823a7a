/*
 * Boots a fresh test world and checks the mod's startup as a whole. It checks the title screen it
 * opens, its client tick handlers on the event bus, its registries, and that both parts share one
 * network channel. It ends by sending one jumpscare packet from each part and checking that both
 * overlays are drawn after a tick.
 */
package com.dormevo.thedb;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.dormevo.thedb.network.ClientboundDay1JumpscarePacket;
import com.dormevo.thedb.network.JumpscarePacket;
import com.dormevo.thedb.network.NetworkHandler;

import host.Console;
import host.Game;
import host.Out;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.network.PacketDistributor;

class TheDBTest {

    @Test
    void startRegistersBothPartsOnOneChannelRunsClientSetupAndOpensHorrorTitle() {
        PrintStream err = System.err;
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        // stderr is captured only while the world boots, and is restored in finally even if
        // booting throws, so the later check sees only boot-time errors.
        System.setErr(new PrintStream(errors, true));
        Console console;
        try {
            console = TestGame.newWorld();
        } finally {
            System.setErr(err);
        }
        // Out.since(0) returns every output line from the start, which includes the screen line
        // written during boot.
        List<String> boot = Out.since(0);
        assertTrue(boot.stream().anyMatch(l -> l.startsWith("screen: HorrorMainMenuScreen")), boot.toString());
        // The icon handler logs every way it can fail; the other two client setup handlers are on the bus.
        assertFalse(errors.toString().toLowerCase().contains("window icon"), errors.toString());
        List<String> bus = ((host.Bus) MinecraftForge.EVENT_BUS).describe();
        assertTrue(any(bus, "ClientTickEvent -> class com.dormevo.thedb.client.StalkingShadowClientHandler"), bus.toString());
        assertTrue(any(bus, "ClientTickEvent -> class com.dormevo.thedb.client.AmbientScreenshotHandler"), bus.toString());

        List<String> out = console.exec(".registry");
        List<String> blocks = entries(out, "registry: block 12 ");
        // The count is part of each head: the 12 block items plus the spawn egg make the 13 items.
        List<String> items = entries(out, "registry: item 13 ");
        assertTrue(items.containsAll(blocks) && items.contains("thedb:blue_steve_spawn_egg"), items.toString());
        List<String> types = entries(out, "registry: entity_type 14 ");
        assertTrue(types.containsAll(List.of("thedb:blue_steve", "thedb:stalking_tab_shadow", "thedb:db_entity", "thedb:ghost_player_entity")), types.toString());
        // Every entity type must have attributes, with the same 14 ids in the same order.
        assertEquals(types, entries(out, "attributes: 14 "));
        // Only the first five types in registry order have renderers.
        assertEquals(types.subList(0, 5), entries(out, "renderers: 5 "));
        assertTrue(entries(out, "registry: sound_event 37 ").containsAll(List.of("thedb:ambient.tab_stalker_gaze", "thedb:jumpscare")), out.toString());
        // One channel: part 002's 21 messages, then part 001's 44, in one id sequence.
        assertEquals(1, out.stream().filter(l -> l.startsWith("channel: ")).count(), out.toString());
        List<String> messages = entries(out, "channel: thedb:main 65 ");
        // Ids 0 to 20, part 002's 21 messages, must be named Clientbound… or Serverbound…, and
        // from id 21 on, no message may match that pattern.
        for (int id = 0; id < 65; id++) {
            assertEquals(id < 21, messages.get(id).matches(id + "=(Client|Server)bound\\w+"), messages.get(id));
        }

        net.minecraft.server.level.ServerPlayer player = Game.get().player();
        // One packet of each part goes to the same player, so after one tick both jumpscare2.png
        // and index 0's jumpscare.png must be listed as drawn.
        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new JumpscarePacket(1, 5));
        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new ClientboundDay1JumpscarePacket());
        console.exec(".ticks 1");
        out = console.exec(".drawn");
        assertTrue(any(out, "drawn: image thedb:textures/gui/jumpscare2.png") && any(out, "drawn: image thedb:textures/gui/jumpscare.png"), out.toString());
    }

    /**
     * Finds the first line starting with head and returns the space-separated words after it; if
     * no line matches, it fails with the head and all the lines.
     */
    private static List<String> entries(List<String> lines, String head) {
        String line = lines.stream().filter(l -> l.startsWith(head)).findFirst().orElseThrow(() -> new AssertionError(head + " in " + lines));
        return Arrays.asList(line.substring(head.length()).split(" "));
    }
}
