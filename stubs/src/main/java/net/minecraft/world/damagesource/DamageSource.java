// Stand-in for the host (Minecraft 1.20 names): the cause of damage.
package net.minecraft.world.damagesource;

public class DamageSource extends net.minecraft.util.DamageSource {
    public DamageSource(String type, net.minecraft.entity.Entity attacker) { super(type, attacker); }
}
