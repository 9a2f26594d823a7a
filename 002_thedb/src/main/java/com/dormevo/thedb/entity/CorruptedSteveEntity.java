/*
 * Declares a hostile mob that keeps all of Monster's behaviour unchanged; createAttributes
 * supplies its attribute builder.
 */
package com.dormevo.thedb.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class CorruptedSteveEntity extends Monster {

    public CorruptedSteveEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * Starts from Monster.m_33035_ and overrides two values, so every other attribute keeps its
     * monster default.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 20.0) // max health: 20.0
                .m_22268_(Attributes.f_22279_, 0.25); // speed
    }
}
