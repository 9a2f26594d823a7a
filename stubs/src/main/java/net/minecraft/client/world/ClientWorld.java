// Stand-in for the host (Minecraft 1.16 names): the client's copy of a level.
package net.minecraft.client.world;

import net.minecraft.resources.ResourceLocation;

public class ClientWorld extends net.minecraft.world.level.Level {
    public ClientWorld(ResourceLocation dimension) { super(dimension, true); }
}
