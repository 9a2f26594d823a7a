// Stand-in for the host (Minecraft 1.20 names): a player. Experience is kept under both generations'
// field names; each tick the one that changed is copied to the other.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Player extends net.minecraft.entity.player.PlayerEntity {
    public enum BedSleepingProblem { NOT_POSSIBLE_HERE, NOT_POSSIBLE_NOW, TOO_FAR_AWAY, OBSTRUCTED, OTHER_PROBLEM, NOT_SAFE }

    public int f_36078_, f_36079_;
    public float f_36080_;
    public final AbstractContainerMenu f_36095_ = new AbstractContainerMenu();
    private int xpLevel, xpTotal;
    private float xpProgress;

    public Player(net.minecraft.world.World level, GameProfile profile) { super(level, profile); }

    public Inventory m_150109_() { return (Inventory) field_71071_by; }

    /** The item in hand: the first hotbar slot. */
    @Override
    public ItemStack m_21205_() { return m_150109_().m_8020_(0); }
    public void m_5661_(Component message, boolean actionBar) { func_146105_b(message, actionBar); }

    /** Drops the stack at the player's feet as an item entity; here it is only printed. */
    public Object m_36176_(ItemStack stack, boolean randomly) {
        tell("dropped: " + stack);
        return null;
    }

    /** Copies experience from whichever generation's fields changed since the last copy. */
    public void syncExperience() {
        if (f_36078_ != xpLevel || f_36079_ != xpTotal || f_36080_ != xpProgress) {
            field_71068_ca = f_36078_;
            field_71067_cb = f_36079_;
            field_71106_cc = f_36080_;
        } else {
            f_36078_ = field_71068_ca;
            f_36079_ = field_71067_cb;
            f_36080_ = field_71106_cc;
        }
        xpLevel = f_36078_;
        xpTotal = f_36079_;
        xpProgress = f_36080_;
    }

    @Override
    public void m_8119_() {
        syncExperience();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
