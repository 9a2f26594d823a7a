// Stand-in for the host (Minecraft 1.16 names): a player's game mode on the server.
package net.minecraft.server.management;

public class PlayerInteractionManager {
    /**
     * The world is dropped; Minecraft's manager keeps it.
     */
    public PlayerInteractionManager(net.minecraft.world.server.ServerWorld world) {}
}
