/*
 * Keeps a client-side map of ghost players keyed by UUID and draws each one with the player
 * renderer after the world has been drawn. spawnGhost builds a GhostPlayer record and a
 * RemoteClientPlayerEntity from a GameProfile with the same id and name. updateGhostPosition moves
 * a ghost and refills its life to 60. onRenderWorld counts that life down by one each time the
 * event fires and drops the ghost when it reaches zero, so a ghost stays visible only while
 * updates keep arriving. removeGhost and clear drop entries directly, and every member shares the
 * one static map.
 */
package com.dormevo.thedb.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.RemoteClientPlayerEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedb", value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class GhostPlayerRenderer {
    /**
     * The key is the id given to spawnGhost; spawning again with an id already present replaces
     * the older ghost and its entity.
     */
    private static final Map<UUID, GhostPlayer> activeGhosts = new HashMap<>();

    public static class GhostPlayer {
        public String name;
        public Vector3d position;
        public float yaw;
        public float pitch;
        public long spawnTime;
        public int lifeTicks;
        public RemoteClientPlayerEntity fakeEntity;

        public GhostPlayer(String name, Vector3d position) {
            this.name = name;
            this.position = position;
            this.yaw = 0;
            this.pitch = 0;
            this.spawnTime = System.currentTimeMillis();
            // Life is counted in render events, not ticks: starting from 60, the ghost is drawn
            // for 59 events and the 60th decrement reaches 0 and removes it.
            this.lifeTicks = 60;
        }
    }

    public static void spawnGhost(UUID id, String playerName, double x, double y, double z) {
        Minecraft mc = Minecraft.func_71410_x();
        // With field_71441_e null no ghost is stored, and later updates for this id find nothing
        // and are ignored.
        if (mc.field_71441_e == null) return;

        GhostPlayer ghost = new GhostPlayer(playerName, new Vector3d(x, y, z));

        // The profile reuses the map key as its id, so the entity and the record share one
        // identity.
        GameProfile profile = new GameProfile(id, playerName);

        RemoteClientPlayerEntity fakePlayer = new RemoteClientPlayerEntity(mc.field_71441_e, profile);
        // The coordinates go both to the entity and to the record; the render pass translates by
        // the record's position.
        fakePlayer.func_70107_b(x, y, z);
        ghost.fakeEntity = fakePlayer;

        activeGhosts.put(id, ghost);
        System.out.println("[GhostPlayer] Spawned ghost for " + playerName + " at " + x + ", " + y + ", " + z);
    }

    /**
     * Unknown ids are ignored; a known id gets its record and entity moved together.
     */
    public static void updateGhostPosition(UUID id, double x, double y, double z) {
        GhostPlayer ghost = activeGhosts.get(id);
        if (ghost != null) {
            ghost.position = new Vector3d(x, y, z);
            if (ghost.fakeEntity != null) {
                ghost.fakeEntity.func_70107_b(x, y, z);
            }

            // This refill is the only thing that keeps a ghost from expiring in onRenderWorld.
            ghost.lifeTicks = 60;
        }
    }

    /**
     * An absent id leaves the map unchanged, but the log line still prints.
     */
    public static void removeGhost(UUID id) {
        activeGhosts.remove(id);
        System.out.println("[GhostPlayer] Removed ghost " + id);
    }

    @SubscribeEvent
    public static void onRenderWorld(RenderWorldLastEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null || mc.field_71439_g == null) return;

        MatrixStack matrixStack = event.getMatrixStack();
        IRenderTypeBuffer.Impl buffer = mc.func_228019_au_().func_228487_b_();
        EntityRendererManager renderManager = mc.func_175598_ae();

        // Ghost positions are world coordinates, and subtracting cameraPos gives the translation:
        // a ghost at (105, 64, 200) with cameraPos (100, 65, 198) is drawn at (5, -1, 2).
        Vector3d cameraPos = mc.field_71460_t.func_215316_n().func_216785_c();

        // An explicit iterator is used so that expired entries can be removed during the walk
        // without a ConcurrentModificationException.
        Iterator<Map.Entry<UUID, GhostPlayer>> iterator = activeGhosts.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, GhostPlayer> entry = iterator.next();
            GhostPlayer ghost = entry.getValue();

            // The decrement comes before the check, so a ghost at 1 is removed on this pass and is
            // not drawn.
            ghost.lifeTicks--;
            if (ghost.lifeTicks <= 0) {
                iterator.remove();
                continue;
            }

            // A ghost without fakeEntity still ages and expires, but it is never drawn.
            if (ghost.fakeEntity == null) continue;

            // This call is matched by func_227865_b_ after drawing, with this ghost's translation
            // in between, so no offset carries over to the next ghost.
            matrixStack.func_227860_a_();

            double renderX = ghost.position.field_72450_a - cameraPos.field_72450_a;
            double renderY = ghost.position.field_72448_b - cameraPos.field_72448_b;
            double renderZ = ghost.position.field_72449_c - cameraPos.field_72449_c;

            matrixStack.func_227861_a_(renderX, renderY, renderZ);

            PlayerRenderer playerRenderer = (PlayerRenderer) renderManager.func_78713_a(ghost.fakeEntity);
            if (playerRenderer != null) {
                // full-bright packed light
                playerRenderer.func_225623_a_(ghost.fakeEntity, ghost.yaw, event.getPartialTicks(),
                        matrixStack, buffer, 0xF000F0);
            }

            matrixStack.func_227865_b_();
        }

        buffer.func_228461_a_();
    }

    /**
     * Drops every ghost at once and writes no log lines.
     */
    public static void clear() {
        activeGhosts.clear();
    }
}
