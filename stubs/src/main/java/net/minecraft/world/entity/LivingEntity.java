// Stand-in for the host (Minecraft 1.20 names): an entity with health and effects.
package net.minecraft.world.entity;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public class LivingEntity extends net.minecraft.entity.LivingEntity {
    public LivingEntity(net.minecraft.entity.EntityType<?> type, net.minecraft.world.World level) { super(type, level); }

    public boolean m_7292_(MobEffectInstance effect) {
        addEffectInstance(effect);
        // Always true; Minecraft's returns false for an effect the entity cannot take.
        return true;
    }

    public boolean m_142582_(net.minecraft.entity.Entity other) { return func_70685_l(other); }
    public float m_6080_() { return field_70759_as; }
    public boolean m_6097_() { return true; }
    public ItemStack m_21205_() { return net.minecraft.item.ItemStack.field_190927_a; }
}
