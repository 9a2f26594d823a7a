// Stand-in for the host (Minecraft 1.16 names): the client's copy of an entity turns its head.
package net.minecraft.network.play.server;

import net.minecraft.entity.Entity;
import net.minecraft.network.IPacket;

public class SEntityHeadLookPacket implements IPacket<Object> {
    private final int id;
    private final byte yaw;

    public SEntityHeadLookPacket(Entity entity, byte yaw) {
        this.id = entity.id();
        this.yaw = yaw;
    }

    @Override
    public void applyOnClient(net.minecraft.client.Minecraft mc) {
        if (mc.f_91073_ != null && mc.f_91073_.entity(id) instanceof net.minecraft.entity.LivingEntity l) l.field_70759_as = yaw * 360f / 256f;
    }
}
