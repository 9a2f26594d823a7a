// Stand-in for the host (Minecraft 1.16 names): the players on the server.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    protected final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> all() { return players; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<net.minecraft.entity.player.ServerPlayerEntity> func_181057_v() { return (List) players; }

    public ServerPlayer func_177451_a(java.util.UUID id) {
        for (ServerPlayer p : players) if (p.func_110124_au().equals(id)) return p;
        return null;
    }
}
