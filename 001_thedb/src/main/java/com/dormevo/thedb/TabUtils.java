/*
 * Shows and hides fake entries in players' tab lists by sending add and remove packets built from
 * throwaway player entities. The DB entry keeps its own state. Adding it broadcasts to everyone
 * online and raises a flag. Removing it broadcasts the removal and clears both the flag and the
 * record of who received it. Players who join while the flag is up catch up through the per-player
 * method.
 */
package com.dormevo.thedb;

import com.mojang.authlib.GameProfile;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.play.server.SPlayerListItemPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedb")
public class TabUtils {
    /**
     * Fixed identity for the DB entry; adding and removing must use the same UUID, because the
     * packet identifies the entry by it.
     */
    private static final UUID DB_UUID = UUID.fromString("db47346f-bc7d-3342-a69e-7c04cff0d863");
    /**
     * The formatting prefix changes how the client renders the name instead of showing plain
     * letters.
     */
    private static final String DB_NAME = TextFormatting.OBFUSCATED + "DB";
    private static boolean dbInTab = false;
    /**
     * Online players who already got the ADD packet since the last removal, so it is not sent
     * twice; a player leaves it on logout, and it is cleared when the entry is removed.
     */
    private static final Set<UUID> sentToPlayers = new HashSet<>();

    public static void addFakeDBToTab(MinecraftServer server) {
        addFakePlayerToTab(server, DB_NAME, DB_UUID);
        // Players who receive this broadcast are not added to sentToPlayers, so that set only
        // tracks players served one at a time.
        dbInTab = true;
    }

    public static void removeFakeDBFromTab(MinecraftServer server) {
        removeFakePlayerFromTab(server, DB_NAME, DB_UUID);
        dbInTab = false;
        sentToPlayers.clear();
    }

    /**
     * Sends the entry to a player at most once per showing. It does nothing while the entry is
     * hidden or once the player's UUID is recorded.
     */
    public static void ensureDBInTabForPlayer(MinecraftServer server, ServerPlayerEntity player) {
        if (dbInTab && !sentToPlayers.contains(player.func_110124_au())) {
            addFakePlayerToPlayer(player, DB_NAME, DB_UUID, server);
            sentToPlayers.add(player.func_110124_au());
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // A player who rejoins starts with a fresh tab list, so the entry must be sent again.
        sentToPlayers.remove(event.getPlayer().func_110124_au());
    }

    public static boolean isDBInTab() {
        return dbInTab;
    }

    /**
     * A fresh entity is built on each call only to give the packet a profile, and every player in
     * the server's list receives the same packet.
     */
    public static void addFakePlayerToTab(MinecraftServer server, String name, UUID uuid) {
        GameProfile profile = new GameProfile(uuid, name);
        ServerPlayerEntity fake = FakePlayerHelper.makeFakePlayer(server, profile);
        SPlayerListItemPacket packet = new SPlayerListItemPacket(SPlayerListItemPacket.Action.ADD_PLAYER, fake);
        for (ServerPlayerEntity player : server.func_184103_al().func_181057_v()) {
            player.field_71135_a.func_147359_a(packet);
        }
    }

    public static void addFakePlayerToTab(MinecraftServer server, String name) {
        addFakePlayerToTab(server, name, uuidFromName(name));
    }

    /**
     * A removal only matches an entry if it uses the same UUID that was used to add it.
     */
    public static void removeFakePlayerFromTab(MinecraftServer server, String name, UUID uuid) {
        GameProfile profile = new GameProfile(uuid, name);
        ServerPlayerEntity fake = FakePlayerHelper.makeFakePlayer(server, profile);
        SPlayerListItemPacket packet = new SPlayerListItemPacket(SPlayerListItemPacket.Action.REMOVE_PLAYER, fake);
        for (ServerPlayerEntity player : server.func_184103_al().func_181057_v()) {
            player.field_71135_a.func_147359_a(packet);
        }
    }

    public static void addFakePlayerToPlayer(ServerPlayerEntity player, String name, UUID uuid, MinecraftServer server) {
        GameProfile profile = new GameProfile(uuid, name);
        ServerPlayerEntity fake = FakePlayerHelper.makeFakePlayer(server, profile);
        SPlayerListItemPacket packet = new SPlayerListItemPacket(SPlayerListItemPacket.Action.ADD_PLAYER, fake);
        player.field_71135_a.func_147359_a(packet);
    }

    public static UUID uuidFromName(String name) {
        // Hashes the bytes of "OfflinePlayer:" followed by the name into a name-based UUID, so the
        // same name always gives the same UUID. The bytes use the platform's default charset.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }
}
