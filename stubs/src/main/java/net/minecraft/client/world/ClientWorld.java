// Stand-in for the host (Minecraft 1.16 names): the client's copy of a level.
package net.minecraft.client.world;

import net.minecraft.resources.ResourceLocation;

public class ClientWorld extends net.minecraft.world.level.Level {
    public ClientWorld(ResourceLocation dimension, boolean flatGround) { super(dimension, true, flatGround); }

    public void func_217411_a(int id, net.minecraft.entity.Entity entity) {
        entity.setId(id);
        addEntity(entity);
    }

    public void func_217413_d(int id) {
        net.minecraft.entity.Entity e = entity(id);
        if (e != null) e.remove();
        entities.remove(id);
    }
}
