// Stand-in for the host (Minecraft 1.16 names): a player.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.potion.EffectInstance;
import net.minecraft.world.World;

public class PlayerEntity extends net.minecraft.world.entity.LivingEntity {
    protected final GameProfile profile;

    public PlayerEntity(World world, GameProfile profile) {
        super(net.minecraft.world.entity.EntityType.PLAYER, world);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    public GameProfile getGameProfile() { return profile; }

    @Override
    protected void addEffectInstance(EffectInstance effect) {
        super.addEffectInstance(effect);
        if (!field_70170_p.field_72995_K) host.Out.to(this, "effect: " + effect);
    }

    @Override
    public void hurtBy(String cause, float amount) {
        super.hurtBy(cause, amount);
        if (!field_70170_p.field_72995_K) host.Out.to(this, "hurt: " + cause + " " + amount + ", health " + health);
    }

    @Override public String toString() { return profile.getName(); }
}
