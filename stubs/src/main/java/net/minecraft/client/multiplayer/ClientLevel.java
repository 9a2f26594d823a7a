// Stand-in for the host (Minecraft 1.20 names): the client's copy of a level.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceLocation;

public class ClientLevel extends net.minecraft.client.world.ClientWorld {
    public ClientLevel(ResourceLocation dimension) { super(dimension); }
}
