// Stand-in for the host (Minecraft 1.16 names): another player as the client sees it.
package net.minecraft.client.entity.player;

public class RemoteClientPlayerEntity extends net.minecraft.world.entity.player.Player {
    public RemoteClientPlayerEntity(net.minecraft.client.world.ClientWorld world, com.mojang.authlib.GameProfile profile) { super(world, profile); }

    /** The skin texture. */
    public net.minecraft.util.ResourceLocation func_110306_p() { return new net.minecraft.util.ResourceLocation("textures/entity/player/wide/steve.png"); }
}
