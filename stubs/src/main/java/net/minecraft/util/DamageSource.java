// Stand-in for the host (Minecraft 1.16 names): the cause of damage.
package net.minecraft.util;

public class DamageSource {
    public static final net.minecraft.world.damagesource.DamageSource OUT_OF_WORLD = new net.minecraft.world.damagesource.DamageSource("outOfWorld", null);
    public static final net.minecraft.world.damagesource.DamageSource FALL = new net.minecraft.world.damagesource.DamageSource("fall", null);

    protected final String type;
    protected final net.minecraft.entity.Entity attacker;

    public DamageSource(String type) { this(type, null); }

    public DamageSource(String type, net.minecraft.entity.Entity attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    public String func_76355_l() { return type; }

    /** Armour, resistance and creative mode would not stop it; the host keeps no armour, so these only mark it. */
    public DamageSource func_76348_h() { return this; }
    public DamageSource func_151518_m() { return this; }
    public DamageSource func_76359_i() { return this; }
    public net.minecraft.entity.Entity func_76346_g() { return attacker; }

    /** The death message for the entity killed by this. */
    public net.minecraft.util.text.ITextComponent func_151519_b(net.minecraft.entity.LivingEntity killed) {
        return new net.minecraft.util.text.StringTextComponent(killed.func_200200_C_().getString() + " died (" + type + ")");
    }

    public static net.minecraft.world.damagesource.DamageSource func_76358_a(net.minecraft.entity.LivingEntity mob) {
        return new net.minecraft.world.damagesource.DamageSource("mob", mob);
    }
}
