/*
 * Adds no fields or overrides to DBEntity; its one constructor forwards the entity type and world
 * unchanged.
 */
package com.dormevo.thedb.entity;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.world.World;

public class TransparentDBEntity extends DBEntity {

    public TransparentDBEntity(EntityType<? extends MobEntity> type, World world) {
        super(type, world);
    }
}
