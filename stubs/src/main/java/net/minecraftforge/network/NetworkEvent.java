// Stand-in for the host (Forge 1.20 names): the context a message is handled in.
package net.minecraftforge.network;

public class NetworkEvent extends net.minecraftforge.fml.network.NetworkEvent {
    public static class Context extends net.minecraftforge.fml.network.NetworkEvent.Context {
        public Context(NetworkDirection direction, net.minecraft.server.level.ServerPlayer sender) { super(direction, sender); }

        public NetworkDirection getDirection() { return direction; }
    }
}
