// Stand-in for the host (Forge 1.16 names): the context a message is handled in.
package net.minecraftforge.fml.network;

public class NetworkEvent {
    public static class Context {
        protected final net.minecraftforge.network.NetworkDirection direction;
        protected final net.minecraft.server.level.ServerPlayer sender;
        private boolean handled;

        public Context(net.minecraftforge.network.NetworkDirection direction, net.minecraft.server.level.ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        /** Handlers already run on the main thread, so queued work runs at once. */
        public java.util.concurrent.CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return java.util.concurrent.CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean value) { handled = value; }
        public boolean handled() { return handled; }
        public net.minecraft.server.level.ServerPlayer getSender() { return sender; }
    }
}
