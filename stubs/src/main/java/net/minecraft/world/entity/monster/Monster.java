// Stand-in for the host (Minecraft 1.20 names): a hostile mob.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class Monster extends PathfinderMob {
    public Monster(net.minecraft.entity.EntityType<?> type, net.minecraft.world.World level) { super(type, level); }

    public static AttributeSupplier.Builder m_33035_() { return m_21552_().m_22268_(Attributes.f_22281_, 2); }
}
