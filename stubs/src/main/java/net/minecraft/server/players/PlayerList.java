// Stand-in for the host (Minecraft 1.20 names): the players on the server.
package net.minecraft.server.players;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList extends net.minecraft.server.management.PlayerList {
    public List<ServerPlayer> m_11314_() { return players; }
    public List<ServerPlayer> getPlayers() { return players; }

    /** A system line to every player: in chat, or on the action bar. */
    public void m_240416_(Component message, boolean actionBar) {
        // Not echoed to the server log, unlike Minecraft.
        for (ServerPlayer p : players) p.m_5661_(message, actionBar);
    }

    public void broadcastSystemMessage(Component message, boolean actionBar) { m_240416_(message, actionBar); }
}
