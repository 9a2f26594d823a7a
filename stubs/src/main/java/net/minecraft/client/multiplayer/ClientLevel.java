// Stand-in for the host (Minecraft 1.20 names): the client's copy of a level.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceLocation;

public class ClientLevel extends net.minecraft.client.world.ClientWorld {
    public ClientLevel(ResourceLocation dimension, boolean flatGround) { super(dimension, flatGround); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Iterable<net.minecraft.world.entity.Entity> m_104735_() { return (Iterable) allEntities(); }
}
