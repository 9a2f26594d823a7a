// Stand-in for the host (Minecraft 1.16 names): the client's copy of an entity moves to where it is.
package net.minecraft.network.play.server;

import net.minecraft.entity.Entity;
import net.minecraft.network.IPacket;

public class SEntityTeleportPacket implements IPacket<Object> {
    private final Entity entity;
    private final double x, y, z;

    /**
     * Turn and onGround aren't carried, unlike Minecraft's.
     */
    public SEntityTeleportPacket(Entity entity) {
        this.entity = entity;
        this.x = entity.x();
        this.y = entity.y();
        this.z = entity.z();
    }

    @Override
    public void applyOnClient(net.minecraft.client.Minecraft mc) {
        Entity copy = mc.f_91073_ == null ? null : mc.f_91073_.entity(entity.id());
        if (copy != null) copy.func_70107_b(x, y, z);
    }
}
