/*
 * Defines a hostile mob that wanders, looks around, and melees the nearest visible player. It is
 * flagged invulnerable in its constructor and refuses all damage in its override. createAttributes
 * supplies the speed its movement goals scale and the damage its melee goal deals.
 */
package com.dormevo.thedb.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class BlueSteveEntity extends PathfinderMob {

    public BlueSteveEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_20331_(true); // invulnerable
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0) // max health: 20.0
                .m_22268_(Attributes.f_22279_, 0.25) // speed
                .m_22268_(Attributes.f_22281_, 3.0); // attack damage: 3.0
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false; // totally invulnerable
    }

    @Override
    public boolean m_6094_() {
        return false; // cannot be pushed
    }

    @Override
    public boolean m_6087_() {
        return false; // cannot be picked by the crosshair
    }

    /**
     * When goals compete, the lower number wins. Floating at 0 comes before attacking at 1, which
     * comes before strolling at 2, and the two look goals have the lowest priority.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // The speed modifier of 1.0 keeps the chase at the base speed of 0.25, while strolling
        // runs at 0.8 × 0.25 = 0.2. False means the mob does not keep chasing a target it can no
        // longer see.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, false));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));

        // Target the nearest visible player
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }
}
