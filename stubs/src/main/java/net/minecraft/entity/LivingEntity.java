// Stand-in for the host (Minecraft 1.16 names): an entity with health, attributes, effects, head turn,
// sleep and fall damage.
package net.minecraft.entity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;

/**
 * Attributes come only from a per-type table, without the game's per-entity attribute map and
 * modifiers.
 */
public class LivingEntity extends net.minecraft.world.entity.Entity {
    /** Attribute values of each living type, as EntityAttributeCreationEvent put them. */
    public static final Map<EntityType<?>, AttributeModifierMap> ATTRIBUTES = new LinkedHashMap<>();

    public float field_70759_as, field_70758_at, field_70761_aq, field_70760_ar;
    protected final Map<Effect, EffectInstance> effects = new LinkedHashMap<>();
    protected float health;
    protected net.minecraft.core.BlockPos sleepingPos;
    protected boolean dead;

    public LivingEntity(EntityType<?> type, World world) {
        super(type, world);
        health = (float) attribute(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_);
    }

    public double attribute(Attribute a) {
        AttributeModifierMap map = ATTRIBUTES.get(type);
        return map == null ? a.fallback : map.get(a);
    }

    public float health() { return health; }
    public Map<Effect, EffectInstance> effects() { return effects; }

    public float func_110143_aJ() { return health; }
    public void func_70606_j(float value) { health = Math.max(0, Math.min(value, (float) attribute(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_))); }
    public boolean func_70089_S() { return !removed && health > 0; }
    public boolean func_70644_a(Effect effect) { return effects.containsKey(effect); }
    /**
     * Always true and replaces any same-kind effect outright; the game may refuse an effect and
     * merges it with an existing one.
     */
    public boolean func_195064_c(EffectInstance effect) { addEffectInstance(effect); return true; }
    /**
     * Always true, unlike the game, which returns whether any effect was removed.
     */
    public boolean func_195061_cb() { effects.clear(); return true; }
    public boolean func_70608_bn() { return sleepingPos != null; }
    /** Swings the arm; seen by the other players only. */
    public void func_226292_a_(net.minecraft.util.Hand hand, boolean updateSelf) {}

    public void sleepIn(net.minecraft.core.BlockPos bed) { sleepingPos = bed; }
    public void func_213366_dy() { sleepingPos = null; }

    /** Whether nothing solid stands between this entity's eyes and the other's. */
    public boolean func_70685_l(Entity other) {
        return ((net.minecraft.world.level.Level) field_70170_p).clearLine(func_174824_e(1f), other.func_174824_e(1f));
    }

    protected void addEffectInstance(EffectInstance effect) {
        effects.put(effect.effect(), effect);
    }

    @Override
    protected void hurtBy(String cause, float amount) {
        if (dead) return;
        health = Math.max(0, health - amount);
        if (health <= 0) die(cause);
    }

    /** Death: the event may cancel it; mobs then drop nothing here and leave the level. */
    protected void die(String cause) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent((net.minecraft.world.entity.LivingEntity) this, cause))) {
            if (health <= 0) health = 1;
            return;
        }
        dead = true;
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent((net.minecraft.world.entity.LivingEntity) this));
        removed = true;
    }

    @Override
    protected void onLanded(float distance) {
        LivingFallEvent event = new LivingFallEvent((net.minecraft.world.entity.LivingEntity) this, distance, 1.0f);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        // Rounds up before multiplying and ignores jump boost, unlike the game, which rounds the
        // product after subtracting jump boost.
        float damage = (float) Math.ceil(event.getDistance() - 3.0f) * event.getDamageMultiplier();
        if (damage > 0) func_70097_a(net.minecraft.util.DamageSource.FALL, damage);
    }

    @Override
    public void func_70071_h_() {
        field_70758_at = field_70759_as;
        field_70760_ar = field_70761_aq;
        super.func_70071_h_();
        func_70636_d();
    }

    /** The living part of a tick: effects run down, and mobs think. */
    public void func_70636_d() {
        if (field_70170_p.field_72995_K) return;
        for (Iterator<EffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().tickDown()) it.remove();
        }
    }

    @Override
    public void follow(Entity server) {
        super.follow(server);
        if (server instanceof LivingEntity l) {
            field_70759_as = l.field_70759_as;
            field_70761_aq = l.field_70761_aq;
            health = l.health;
            sleepingPos = l.sleepingPos;
        }
    }
}
