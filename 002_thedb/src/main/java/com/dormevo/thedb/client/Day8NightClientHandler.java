package com.dormevo.thedb.client;

import com.dormevo.thedb.network.NetworkHandler;
import com.dormevo.thedb.network.ServerboundDay8NightLookPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Client-only handler for the Day 8 night entities: once the local player looks at any one of
 * them, it tells the server with ServerboundDay8NightLookPacket, which carries all of their ids.
 */
@OnlyIn(Dist.CLIENT)
public class Day8NightClientHandler {

    /**
     * Ids from the latest ClientboundDay8NightPacket; empty when nothing is watched. A new trigger
     * replaces the ids of an earlier one.
     */
    private static int[] watchedIds = new int[0];
    /**
     * Guards trigger() so that the class is registered on the event bus only once.
     */
    private static boolean registered = false;

    public static void trigger(int[] ids) {
        // Copied, so later changes to the caller's array do not change what is watched. A null
        // array stops watching.
        watchedIds = ids == null ? new int[0] : ids.clone();
        if (!registered) {
            MinecraftForge.EVENT_BUS.register(Day8NightClientHandler.class);
            registered = true;
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (watchedIds.length == 0) return;

        Minecraft mc = Minecraft.m_91087_();
        // Between worlds, there is no player or level to check against.
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        Vec3 playerLook = mc.f_91074_.m_20154_().m_82541_();
        Vec3 playerEyePos = mc.f_91074_.m_20299_(1.0F);

        for (int id : watchedIds) {
            // An id whose entity has not reached this client yet, or is already gone, is skipped
            // and checked again next tick.
            Entity entity = mc.f_91073_.m_6815_(id);
            if (entity == null || !entity.m_6084_()) continue;

            // Adds the eye height to the position to get the entity's eye.
            Vec3 entityEyePos = entity.m_20182_().m_82520_(0.0, entity.m_20192_(), 0.0);
            // Both vectors are unit length, so their dot product is the cosine of the angle
            // between the view and the entity.
            Vec3 toEntity = entityEyePos.m_82546_(playerEyePos).m_82541_();
            // cos 5.7° ≈ 0.995, so the cone has a half-angle of about 5.7 degrees. Blocks in the
            // way are not checked.
            double dot = playerLook.m_82526_(toEntity);

            // Within a ~5 degree cone
            if (dot > 0.995) {
                // Every watched id is sent, not only the one the player looked at.
                int[] ids = watchedIds;
                // Cleared first, so the packet is sent once per trigger.
                watchedIds = new int[0];
                NetworkHandler.INSTANCE.sendToServer(new ServerboundDay8NightLookPacket(ids));
                return;
            }
        }
    }
}
