// Stand-in for the host (Forge 1.16 names): the packet that shows a modded entity on clients.
package net.minecraftforge.fml.network;

public class NetworkHooks {
    public static net.minecraft.network.IPacket<?> getEntitySpawningPacket(net.minecraft.entity.Entity entity) {
        // Forge sends its own spawn message instead.
        return new net.minecraft.network.play.server.SSpawnMobPacket(entity);
    }
}
