// Stand-in for the host (Forge): a dead entity is about to drop its items; cancelling it drops nothing.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingDropsEvent extends LivingEvent {
    public LivingDropsEvent(LivingEntity entity) { super(entity); }
}
