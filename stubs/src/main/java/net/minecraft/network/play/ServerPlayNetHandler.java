// Stand-in for the host (Minecraft 1.16 names): a player's connection on the server. Packets go straight to
// the client of the first player; other players' clients are not simulated, so theirs are printed.
package net.minecraft.network.play;

import net.minecraft.network.IPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerPlayNetHandler {
    protected final ServerPlayer player;

    public ServerPlayNetHandler(ServerPlayer player) { this.player = player; }

    public void func_147359_a(IPacket<?> packet) { host.Game.get().sendToClient(player, packet); }
}
