// Stand-in for the host (Minecraft 1.20 names): an entity with health and effects.
package net.minecraft.world.entity;

import net.minecraft.world.effect.MobEffectInstance;

public class LivingEntity extends net.minecraft.entity.LivingEntity {
    public LivingEntity(net.minecraft.entity.EntityType<?> type, net.minecraft.world.World level) { super(type, level); }

    public boolean m_7292_(MobEffectInstance effect) {
        addEffectInstance(effect);
        return true;
    }
}
