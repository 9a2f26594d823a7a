// Stand-in for the host (Minecraft 1.20 names): a player on the server.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class ServerPlayer extends net.minecraft.entity.player.ServerPlayerEntity {
    public final ServerGamePacketListenerImpl f_8906_;

    public ServerPlayer(net.minecraft.server.MinecraftServer server, net.minecraft.world.World level, GameProfile profile) {
        super(level, profile);
        field_71133_b = server;
        f_8906_ = new ServerGamePacketListenerImpl(this);
        field_71135_a = f_8906_;
    }

    /**
     * The message is printed as a chat line, where Minecraft sends it to the client as a packet.
     */
    public void m_213846_(Component message) { tell("chat: " + message); }
    public ServerLevel m_284548_() { return (ServerLevel) field_70170_p; }
    public net.minecraft.server.PlayerAdvancements m_8960_() { return (net.minecraft.server.PlayerAdvancements) func_192039_O(); }

    public void teleportTo(ServerLevel level, double nx, double ny, double nz, float yaw, float pitch) { m_8999_(level, nx, ny, nz, yaw, pitch); }

    /** Moves the player into the level at the point, turned as given. */
    public void m_8999_(ServerLevel level, double nx, double ny, double nz, float yaw, float pitch) {
        host.Game.get().changeLevel(this, level);
        field_70177_z = yaw;
        field_70125_A = pitch;
        func_70634_a(nx, ny, nz);
    }
}
