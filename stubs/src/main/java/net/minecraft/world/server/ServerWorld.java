// Stand-in for the host (Minecraft 1.16 names): a level on the server.
package net.minecraft.world.server;

import net.minecraft.resources.ResourceLocation;

public class ServerWorld extends net.minecraft.world.level.Level {
    protected final net.minecraft.server.MinecraftServer server;

    public ServerWorld(net.minecraft.server.MinecraftServer server, ResourceLocation dimension) {
        super(dimension, false);
        this.server = server;
    }
}
