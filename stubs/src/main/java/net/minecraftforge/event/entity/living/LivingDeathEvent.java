// Stand-in for the host (Forge): a living entity is about to die; cancelling it keeps it alive.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingDeathEvent extends LivingEvent {
    private final String cause;

    public LivingDeathEvent(LivingEntity entity, String cause) {
        super(entity);
        this.cause = cause;
    }

    public String cause() { return cause; }
}
