// Stand-in for the host (Minecraft 1.16 names): the player on the client.
package net.minecraft.client.entity.player;

import com.mojang.authlib.GameProfile;

public class ClientPlayerEntity extends net.minecraft.world.entity.player.Player {
    public ClientPlayerEntity(net.minecraft.world.World level, GameProfile profile) { super(level, profile); }
}
