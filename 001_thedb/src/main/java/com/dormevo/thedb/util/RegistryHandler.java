/*
 * Attaches EntityTypeInit.ENTITIES to this mod's event bus so that its entries are added when the
 * bus fires registry events.
 */
package com.dormevo.thedb.util;

import com.dormevo.thedb.entity.EntityTypeInit;

import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class RegistryHandler {

    public static void init() {

        // attach the listeners to EventBus
        EntityTypeInit.ENTITIES.register(FMLJavaModLoadingContext.get().getModEventBus());

    }
}
