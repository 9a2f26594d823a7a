// Stand-in for the host (Forge 1.16 names): the running server.
package net.minecraftforge.fml.server;

public class ServerLifecycleHooks {
    public static net.minecraft.server.MinecraftServer getCurrentServer() { return host.Game.get().server; }
}
