/*
 * Defines a mob that gets a fixed literal name and zero movement speed. Each of its five boolean
 * overrides returns false whatever the input, including the one that takes a damage source and
 * amount.
 */
package com.dormevo.thedb.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class AzamanatesdEntity extends PathfinderMob {

    public AzamanatesdEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_21557_(true);
        // The name is a literal text component, not a translation key, so it shows exactly as
        // written in any language.
        this.m_6593_(Component.m_237113_("azamanatesd"));
        this.m_20340_(true);
        this.m_21530_();
        this.f_19794_ = true;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the Monster attribute set and overwrites two entries: f_22276_ with 20 and
        // f_22279_ with 0.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.0);
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_5829_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    public boolean m_6097_() {
        return false;
    }
}
