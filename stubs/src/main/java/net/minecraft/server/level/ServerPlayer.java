// Stand-in for the host (Minecraft 1.20 names): a player on the server.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;

public class ServerPlayer extends net.minecraft.entity.player.ServerPlayerEntity {
    public ServerPlayer(net.minecraft.world.World level, GameProfile profile) { super(level, profile); }

    public void m_213846_(Component message) { host.Out.to(this, "chat: " + message); }
}
