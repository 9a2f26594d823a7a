// Stand-in for the host (Minecraft 1.20 names): a player's connection on the server.
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl extends net.minecraft.network.play.ServerPlayNetHandler {
    public ServerGamePacketListenerImpl(ServerPlayer player) { super(player); }

    public void m_9829_(Packet<?> packet) { func_147359_a(packet); }

    /** Disconnects the player with the reason shown on the client. */
    public void m_9942_(Component reason) { host.Game.get().kick(player, reason.getString()); }
}
