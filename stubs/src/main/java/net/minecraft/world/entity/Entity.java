// Stand-in for the host (Minecraft 1.20 names): a thing in a level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class Entity extends net.minecraft.entity.Entity {
    protected final RandomSource random = RandomSource.m_216327_();

    public Entity(net.minecraft.entity.EntityType<?> type, net.minecraft.world.World level) { super(type, level); }

    public Level m_9236_() { return (Level) field_70170_p; }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public RandomSource m_217043_() { return random; }
    public boolean m_5833_() { return false; }

    /** One tick of this entity in its level. */
    public void m_8119_() { baseTick(); }
}
