/*
 * On the server, right-clicking an Items.f_42615_ stack whose tag carries the thedb_jumpscare_book
 * flag consumes one item and plays the glitch sound. It also sends the Day 1 jumpscare packet to
 * that player and spawns a Blue Steve entity just in front of them. About half a second later a
 * helper thread hands the entity's removal back to the server.
 */
package com.dormevo.thedb.handler;

import com.dormevo.thedb.TheDB;
import com.dormevo.thedb.entity.BlueSteveEntity;
import com.dormevo.thedb.network.ClientboundDay1JumpscarePacket;
import com.dormevo.thedb.network.NetworkHandler;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "thedb")
public class BookJumpscareHandler {

    @SubscribeEvent
    public static void onItemRightClick(PlayerInteractEvent.RightClickItem event) {
        // Client-side copies of the event stop here, so the book is consumed and the entity
        // spawned only once.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!(event.getEntity() instanceof ServerPlayer p)) return;

        ItemStack stack = event.getItemStack();
        if (!stack.m_150930_(Items.f_42615_)) return;

        CompoundTag tag = stack.m_41782_() ? stack.m_41783_() : null;
        // Stacks with no tag, or without the flag, are left to normal handling.
        if (tag == null || !tag.m_128471_("thedb_jumpscare_book")) return;

        // Remove the book from the player's hand
        stack.m_41774_(1);

        // Play the glitch sound loudly
        level.m_5594_(null, p.m_20183_(), TheDB.TELEPORT_GLITCH.get(), SoundSource.PLAYERS, 40.0f, 1.0f);

        // Send the Day 1 jumpscare packet to the client
        level.m_7654_().execute(() -> {
            // The packet is queued on the server executor and addressed to this player only.
            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> p), new ClientboundDay1JumpscarePacket());
        });

        Vec3 look = p.m_20154_().m_82541_();
        // A horizontal side vector (its vertical part is 0) built from the look direction and
        // normalized, so the 1.8 offset is a true block distance.
        Vec3 left = new Vec3(look.f_82481_, 0, -look.f_82479_).m_82541_();
        Vec3 frontLeft = p.m_20182_().m_82549_(look.m_82490_(3.0)).m_82549_(left.m_82490_(1.8));

        BlueSteveEntity blueSteve = new BlueSteveEntity(TheDB.BLUE_STEVE.get(), level);
        // The height comes from p.m_20186_() rather than from frontLeft, so looking up or down
        // doesn't lift or sink the entity.
        blueSteve.m_6034_(frontLeft.f_82479_, p.m_20186_(), frontLeft.f_82481_);
        blueSteve.m_21557_(true);
        blueSteve.m_20331_(true);
        blueSteve.m_7618_(EntityAnchorArgument.Anchor.EYES, p.m_146892_());
        level.m_7967_(blueSteve);

        // Despawn the entity after half a second
        level.m_7654_().execute(() -> {
            // The sleep runs on its own thread so the server thread isn't blocked; the 500 ms is
            // wall-clock time, not ticks.
            new Thread(() -> {
                try { Thread.sleep(500); } catch (InterruptedException e) {}
                level.m_7654_().execute(() -> {
                    // Removal is handed back to the server thread and skipped if the entity is
                    // already gone.
                    if (blueSteve.m_6084_()) blueSteve.m_146870_();
                });
            }, "DB-BookDespawnThread").start();
        });
    }
}
