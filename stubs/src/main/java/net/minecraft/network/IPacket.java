// Stand-in for the host (Minecraft 1.16 names): a vanilla packet; the client prints what it received and
// acts on it where the host keeps that state.
package net.minecraft.network;

public interface IPacket<T> {
    default void applyOnClient(net.minecraft.client.Minecraft mc) { host.Out.line("packet: " + this); }
}
