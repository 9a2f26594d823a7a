// Stand-in for the host (Minecraft 1.16 names): an effect on an entity for a number of ticks.
package net.minecraft.potion;

public class EffectInstance {
    protected final Effect effect;
    protected int duration;
    protected final int amplifier;

    /**
     * Ambient and visible are dropped; Minecraft's instance keeps both.
     */
    public EffectInstance(Effect effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier); }

    public EffectInstance(Effect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Effect effect() { return effect; }
    public int duration() { return duration; }
    /** One tick passes; false once the effect has run out. */
    public boolean tickDown() { return --duration > 0; }
    @Override public String toString() { return effect + " " + duration + " ticks, amplifier " + amplifier; }
}
