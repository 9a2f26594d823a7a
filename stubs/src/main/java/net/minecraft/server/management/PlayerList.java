// Stand-in for the host (Minecraft 1.16 names): the players on the server.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    protected final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> all() { return players; }
}
