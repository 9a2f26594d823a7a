// Stand-in for the host (Minecraft 1.16 names): a player on the server.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

public class ServerPlayerEntity extends net.minecraft.world.entity.player.Player {
    public ServerPlayerEntity(net.minecraft.world.World level, GameProfile profile) { super(level, profile); }
}
