/*
 * Cancels fall events for creepers whose persistent data has a true NoFallDamage flag, so they
 * take no fall damage; other entities and unflagged creepers fall as usual.
 */
package com.dormevo.thedb;

import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.CreeperEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedb")
public class NoFallCreeperHandler {

    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        Entity entity = event.getEntity();
        if (entity instanceof CreeperEntity) {
            CompoundNBT nbt = entity.getPersistentData();
            // A creeper without the flag reads as false and is not affected.
            if (nbt.func_74767_n("NoFallDamage")) {
                event.setCanceled(true);
            }
        }
    }
}
