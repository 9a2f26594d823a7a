// Stand-in for the host (Minecraft 1.20 names): vanilla status effects.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect("slowness");
    public static final MobEffect f_19610_ = new MobEffect("blindness");
    public static final MobEffect f_216964_ = new MobEffect("darkness");
    public static final MobEffect f_19621_ = new MobEffect("luck");
}
