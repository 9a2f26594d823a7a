// Stand-in for the host (Minecraft 1.20 names): a level on the server.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceLocation;

public class ServerLevel extends net.minecraft.world.server.ServerWorld {
    public ServerLevel(net.minecraft.server.MinecraftServer server, ResourceLocation dimension) { super(server, dimension); }

    public net.minecraft.server.MinecraftServer m_7654_() { return server; }
}
