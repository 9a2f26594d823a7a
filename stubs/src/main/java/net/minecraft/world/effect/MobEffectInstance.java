// Stand-in for the host (Minecraft 1.20 names): an effect on an entity for a number of ticks.
package net.minecraft.world.effect;

public class MobEffectInstance extends net.minecraft.potion.EffectInstance {
    /**
     * The ambient, visible and icon flags are dropped here, unlike the real class.
     */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        super(effect, duration, amplifier);
    }
}
