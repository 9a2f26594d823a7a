// Stand-in for the host (Minecraft 1.16 names): a level on the server.
package net.minecraft.world.server;

import net.minecraft.resources.ResourceLocation;

public class ServerWorld extends net.minecraft.world.level.Level {
    protected final net.minecraft.server.MinecraftServer server;
    private final net.minecraft.world.storage.DimensionSavedDataManager savedData;
    private final ServerChunkProvider chunks = new ServerChunkProvider(this);

    public ServerWorld(net.minecraft.server.MinecraftServer server, ResourceLocation dimension, boolean flatGround) {
        super(dimension, false, flatGround);
        this.server = server;
        this.savedData = new net.minecraft.world.storage.DimensionSavedDataManager(server.worldDir().resolve(
                dimension.equals(net.minecraft.server.MinecraftServer.OVERWORLD.func_240901_a_()) ? "data"
                        : "dimensions/" + dimension.func_110624_b() + "/" + dimension.func_110623_a() + "/data"));
    }

    public net.minecraft.world.storage.DimensionSavedDataManager func_217481_x() { return savedData; }
    public ServerChunkProvider func_72863_F() { return chunks; }

    /** Sends packets about an entity to every player in the level. */
    public static class ServerChunkProvider {
        private final ServerWorld world;

        ServerChunkProvider(ServerWorld world) { this.world = world; }

        public void func_217218_b(net.minecraft.entity.Entity about, net.minecraft.network.IPacket<?> packet) {
            // The entity is ignored and every player in the level gets the packet; the host sends
            // only to players tracking that entity.
            for (net.minecraft.entity.player.PlayerEntity p : world.players()) ((net.minecraft.server.level.ServerPlayer) p).field_71135_a.func_147359_a(packet);
        }
    }
}
