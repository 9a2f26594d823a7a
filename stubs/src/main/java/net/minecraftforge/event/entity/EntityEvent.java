// Stand-in for the host (Forge): an event about an entity.
package net.minecraftforge.event.entity;

import net.minecraftforge.eventbus.api.Event;

public class EntityEvent extends Event {
    private final net.minecraft.world.entity.Entity entity;

    public EntityEvent(net.minecraft.world.entity.Entity entity) { this.entity = entity; }

    public net.minecraft.world.entity.Entity getEntity() { return entity; }
}
