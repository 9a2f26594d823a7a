// Stand-in for the host (Minecraft 1.20 names): a status effect.
package net.minecraft.world.effect;

public class MobEffect extends net.minecraft.potion.Effect {
    public MobEffect(String id) { super(id); }
}
