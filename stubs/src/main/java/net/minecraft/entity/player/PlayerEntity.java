// Stand-in for the host (Minecraft 1.16 names): a player: profile, inventory, abilities, experience.
package net.minecraft.entity.player;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.potion.EffectInstance;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

/**
 * Chat, action bar texts, effects, hurts and deaths become printed lines for this player, where
 * the game sends packets to the client.
 */
public class PlayerEntity extends net.minecraft.world.entity.LivingEntity {
    protected final GameProfile profile;
    public final PlayerInventory field_71071_by = new net.minecraft.world.entity.player.Inventory();
    public final PlayerAbilities field_71075_bZ = new PlayerAbilities();
    public int field_71068_ca, field_71067_cb;
    public float field_71106_cc;
    public boolean creative;

    public PlayerEntity(World world, GameProfile profile) {
        super(net.minecraft.world.entity.EntityType.PLAYER, world);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    public GameProfile getGameProfile() { return profile; }

    private net.minecraft.core.BlockPos respawnPos;

    public net.minecraft.core.BlockPos respawnPos() { return respawnPos; }
    public void setRespawnPos(net.minecraft.core.BlockPos pos) { respawnPos = pos; }

    /** Ticks asleep, up to 100. */
    public int sleepTimer;

    @Override
    public void sleepIn(net.minecraft.core.BlockPos bed) {
        super.sleepIn(bed);
        respawnPos = bed;
    }

    /** A sleeping player counts the ticks asleep, and gets up when day comes. */
    @Override
    public void func_70071_h_() {
        if (!func_70608_bn()) sleepTimer = 0;
        else if (++sleepTimer > 100) sleepTimer = 100;
        if (func_70608_bn() && !field_70170_p.field_72995_K && !((net.minecraft.world.level.Level) field_70170_p).sleepTime()) {
            host.Game.get().wake((net.minecraft.server.level.ServerPlayer) this);
        }
        super.func_70071_h_();
    }

    /** Takes over another player object's inventory and experience. */
    public void copyInventory(PlayerEntity from) {
        for (int i = 0; i < field_71071_by.func_70302_i_(); i++) field_71071_by.func_70299_a(i, from.field_71071_by.func_70301_a(i));
        field_71068_ca = from.field_71068_ca;
        field_71067_cb = from.field_71067_cb;
        field_71106_cc = from.field_71106_cc;
    }

    /**
     * Reads a plain flag, where the game's server player reads its game mode.
     */
    public boolean func_184812_l_() { return creative; }
    public void func_71016_p() {}
    @Override public ITextComponent func_200200_C_() { return new net.minecraft.util.text.StringTextComponent(profile.getName()); }

    public void func_145747_a(ITextComponent message, UUID sender) { tell("chat: " + message); }
    public void func_146105_b(ITextComponent message, boolean actionBar) { tell((actionBar ? "actionbar: " : "chat: ") + message); }

    /** A line this player perceives (players on the client side perceive through their server copy). */
    protected void tell(String line) {
        if (!field_70170_p.field_72995_K) host.Out.to(this, line);
    }

    @Override
    protected void addEffectInstance(EffectInstance effect) {
        super.addEffectInstance(effect);
        tell("effect: " + effect);
    }

    @Override
    protected void hurtBy(String cause, float amount) {
        if (field_71075_bZ.field_75102_a && !cause.equals("outOfWorld") || dead) return;
        super.hurtBy(cause, amount);
        tell(String.format("hurt: %s %.1f, health %.1f", cause, amount, health));
    }

    @Override
    protected void die(String cause) {
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(
                new net.minecraftforge.event.entity.living.LivingDeathEvent((net.minecraft.world.entity.LivingEntity) this, cause))) {
            if (health <= 0) health = 1;
            return;
        }
        dead = true;
        tell("died: " + cause);
        // Without keepInventory the inventory drops; the drops event may cancel the drop.
        java.util.List<net.minecraft.item.ItemStack> drops = new java.util.ArrayList<>();
        if (!field_70170_p.func_82736_K().func_223586_b(net.minecraft.world.GameRules.field_223600_c)) {
            for (int i = 0; i < field_71071_by.func_70302_i_(); i++) if (!field_71071_by.func_70301_a(i).empty()) drops.add(field_71071_by.func_70301_a(i));
            field_71071_by.func_174888_l();
        }
        if (!net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingDropsEvent((net.minecraft.world.entity.LivingEntity) this))) {
            drops.forEach(s -> tell("dropped: " + s));
        }
        String message = lastDamage.func_151519_b(this).getString();
        // Sends the death message only to players of this level and without checking the
        // showDeathMessages rule, unlike the game, which tells the whole server.
        for (PlayerEntity p : ((net.minecraft.world.level.Level) field_70170_p).players()) p.tell("chat: " + message);
        host.Game.get().playerDied((net.minecraft.server.level.ServerPlayer) this);
    }

    @Override public String toString() { return profile.getName(); }
}
