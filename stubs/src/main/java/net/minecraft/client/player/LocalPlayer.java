// Stand-in for the host (Minecraft 1.20 names): the player on the client.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

public class LocalPlayer extends net.minecraft.client.entity.player.ClientPlayerEntity {
    public LocalPlayer(net.minecraft.world.World level, GameProfile profile) { super(level, profile); }
}
