// Stand-in for the host (Minecraft 1.16 names): an entity appears on the client, as a copy of the server's.
package net.minecraft.network.play.server;

import net.minecraft.entity.Entity;
import net.minecraft.network.IPacket;

public class SSpawnMobPacket implements IPacket<Object> {
    private final Entity entity;

    public SSpawnMobPacket(Entity entity) { this.entity = entity; }

    @Override
    public void applyOnClient(net.minecraft.client.Minecraft mc) {
        if (mc.f_91073_ == null || mc.f_91073_.entity(entity.id()) != null || !(entity.type() instanceof net.minecraft.world.entity.EntityType<?> t)) return;
        Entity copy = (Entity) t.make(mc.f_91073_);
        copy.follow(entity);
        mc.f_91073_.addEntity(copy);
    }

    @Override public String toString() { return "spawn " + entity; }
}
