// Stand-in for the host (Minecraft 1.16 names): an entity with health, effects and fall damage.
package net.minecraft.entity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingFallEvent;

public class LivingEntity extends net.minecraft.world.entity.Entity {
    protected final Map<Effect, EffectInstance> effects = new LinkedHashMap<>();
    protected float health = 20;

    public LivingEntity(EntityType<?> type, World world) { super(type, world); }

    public float health() { return health; }
    public Map<Effect, EffectInstance> effects() { return effects; }

    protected void addEffectInstance(EffectInstance effect) {
        effects.put(effect.effect(), effect);
    }

    public void hurtBy(String cause, float amount) {
        health = Math.max(0, health - amount);
    }

    @Override
    protected void onLanded(float distance) {
        LivingFallEvent event = new LivingFallEvent((net.minecraft.world.entity.LivingEntity) this, distance, 1.0f);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        float damage = (float) Math.ceil(event.getDistance() - 3.0f) * event.getDamageMultiplier();
        if (damage > 0) hurtBy("fall", damage);
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (field_70170_p.field_72995_K) return;
        for (Iterator<EffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().tickDown()) it.remove();
        }
    }
}
