// Stand-in for the host (Minecraft 1.16 names): status effects; those both generations use are the same.
package net.minecraft.potion;

public class Effects {
    public static final Effect field_76421_d = net.minecraft.world.effect.MobEffects.f_19597_;
    public static final Effect field_76440_q = net.minecraft.world.effect.MobEffects.f_19610_;
    public static final Effect field_76431_k = new net.minecraft.world.effect.MobEffect("nausea");
    public static final Effect field_76437_t = new net.minecraft.world.effect.MobEffect("weakness");
}
