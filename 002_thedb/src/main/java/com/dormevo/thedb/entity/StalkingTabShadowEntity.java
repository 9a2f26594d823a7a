/*
 * Defines a motionless mob that holds a player name synced from server to clients. On each server
 * tick it turns to face the nearest player within 64 blocks, and it removes itself after 200
 * ticks. setAssignedPlayerName copies the name into the custom name, and the name is saved and
 * loaded under the key AssignedPlayerName. lifeTicks is not saved, so a reloaded shadow starts its
 * 200-tick count from zero again.
 */
package com.dormevo.thedb.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class StalkingTabShadowEntity extends PathfinderMob {
    /**
     * getAssignedPlayerName and setAssignedPlayerName read and write this accessor, and m_8097_
     * gives it the default "Wanderer".
     */
    private static final EntityDataAccessor<String> DATA_PLAYER_NAME = SynchedEntityData.m_135353_(StalkingTabShadowEntity.class, EntityDataSerializers.f_135030_);
    /**
     * Counts server ticks only and is never written to NBT.
     */
    private int lifeTicks = 0;

    public StalkingTabShadowEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
        this.m_21530_(); // Never despawns naturally
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The value is defined here, while super sets up the entity's data, so the getter and
        // setter have a slot to use.
        this.f_19804_.m_135372_(DATA_PLAYER_NAME, "Wanderer");
    }

    public String getAssignedPlayerName() {
        return this.f_19804_.m_135370_(DATA_PLAYER_NAME);
    }

    /**
     * Updates both the synced value and the displayed custom name so they stay equal, and m_7378_
     * calls this when loading.
     */
    public void setAssignedPlayerName(String name) {
        this.f_19804_.m_135381_(DATA_PLAYER_NAME, name);
        this.m_6593_(Component.m_237113_(name));
        this.m_20340_(true);
    }

    /**
     * With no goals registered, the only movement comes from the look control in the server tick.
     */
    @Override
    protected void m_8099_() {
        // No AI goals to ensure it stays entirely still
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Keep the walk animation still
        this.f_267362_.m_267771_(0.0f);

        // The count and the look update run only where f_46443_ is false, so clients never advance
        // lifeTicks.
        if (!this.m_9236_().f_46443_) {
            // Server side tick
            lifeTicks++;

            // Despawn safety fallback after 10 seconds (200 ticks)
            if (lifeTicks >= 200) {
                // lifeTicks reaches 200 on the 200th server tick, which is ten seconds at 20 ticks
                // per second. The return then skips the look update for the tick in which the
                // entity is discarded.
                this.m_146870_();
                return;
            }

            // Stare at the nearest player within 64 blocks
            Player nearestPlayer = this.m_9236_().m_45930_(this, 64.0D);
            if (nearestPlayer != null) {
                // The two 30.0F values limit how far the head turns per tick, and the next line
                // copies m_6080_ into m_146922_ so the body follows the head.
                this.m_21563_().m_24960_(nearestPlayer, 30.0F, 30.0F);
                this.m_146922_(this.m_6080_());
            }
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("AssignedPlayerName", this.getAssignedPlayerName());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The name is set only when the key is present, so a tag without it keeps the "Wanderer"
        // default.
        if (tag.m_128441_("AssignedPlayerName")) {
            this.setAssignedPlayerName(tag.m_128461_("AssignedPlayerName"));
        }
    }
}
