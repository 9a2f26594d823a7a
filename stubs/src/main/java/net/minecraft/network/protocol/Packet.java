// Stand-in for the host (Minecraft 1.20 names): a vanilla packet.
package net.minecraft.network.protocol;

public interface Packet<T> extends net.minecraft.network.IPacket<T> {
}
