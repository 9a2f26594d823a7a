// Stand-in for the host (Forge): each living entity type gets its attribute values.
package net.minecraftforge.event.entity;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    public void put(EntityType<? extends net.minecraft.entity.Entity> type, AttributeModifierMap map) { LivingEntity.ATTRIBUTES.put(type, map); }
}
