package com.dormevo.thedb.handler;

import com.dormevo.thedb.TabUtils;

import net.minecraft.server.MinecraftServer;

/**
 * Removes the fake players of the Day 4 night chat from every online player's tab list, matched
 * by the UUID that TabUtils.uuidFromName gives for each name.
 */
public class FakePlayerTabHandler {

    /**
     * Each UUID is derived from its name, so these names must match the ones the Day 4 night chat
     * added, or the entries stay in the tab list.
     */
    private static final String[] OTHERS = {
            "Player_Alder", "Player_Birch", "Player_Cedar", "Player_Dune", "Player_Elm", "Player_Fern"
    };

    /**
     * Removes each name from every online player's tab list.
     */
    public static void removeOthers(MinecraftServer server) {
        for (String name : OTHERS) {
            TabUtils.removeFakePlayerFromTab(server, name, TabUtils.uuidFromName(name));
        }
    }

    public static void removeYuno(MinecraftServer server) {
        TabUtils.removeFakePlayerFromTab(server, "Yuno", TabUtils.uuidFromName("Yuno"));
    }
}
