// Stand-in for the host (Minecraft 1.20 names): the players on the server.
package net.minecraft.server.players;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList extends net.minecraft.server.management.PlayerList {
    public List<ServerPlayer> m_11314_() { return players; }
}
