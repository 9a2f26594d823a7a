package com.dormevo.thedb.client;

import com.dormevo.thedb.network.DesertCameraLockPacket;
import com.dormevo.thedb.network.DespawnFakePlayerPacket;
import com.dormevo.thedb.network.FakePlayerAnimationPacket;
import com.dormevo.thedb.network.FakePlayerHeadTrackPacket;
import com.dormevo.thedb.network.FakePlayerWalkPacket;
import com.dormevo.thedb.network.SkinFlickerPacket;
import com.dormevo.thedb.network.SpawnDesertFakePlayerPacket;
import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.RemoteClientPlayerEntity;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client half of the desert memory: the fake players that exist only in this client's world,
 * keyed by the UUID the server picked, and the camera lock that keeps the viewer looking at them.
 * Every handle method runs on the client main thread, queued there by its packet.
 */
@Mod.EventBusSubscriber(modid = "thedb", value = Dist.CLIENT)
public class DesertMemoryClientHandler {
    /**
     * Drives only the flicker timing and is shared by every fake player.
     */
    private static final Random RANDOM = new Random();

    /**
     * Keyed by the server-chosen UUID; walk, animation, head-track, flicker and despawn packets
     * all name their target by this key.
     */
    private static final Map<UUID, FakePlayer> FAKE_PLAYERS = new HashMap<>();

    /**
     * The lock point below is in world coordinates and is read only while this flag is set; a
     * release leaves the old point in place.
     */
    private static boolean cameraLocked = false;
    private static double lockX;
    private static double lockY;
    private static double lockZ;

    /**
     * A player entity whose skin comes from the mod's own textures instead of the player list,
     * so it can be swapped while the entity stays in the world.
     */
    private static class DesertFakePlayer extends RemoteClientPlayerEntity {
        /**
         * Set right after construction in handleSpawn, before the entity joins the world.
         */
        private ResourceLocation skin;

        DesertFakePlayer(ClientWorld world, GameProfile profile) {
            super(world, profile);
        }

        /**
         * Returns the field as is, so a swap shows from the next frame without touching the
         * profile.
         */
        @Override
        public ResourceLocation func_110306_p() {
            return skin;
        }
    }

    /**
     * Per fake player state: its entity, the skin it returns to, and the walk, head-tracking and
     * flicker counters, all counted in client ticks.
     */
    private static class FakePlayer {
        final DesertFakePlayer entity;
        String normalSkin;

        boolean walking = false;
        double walkStartX, walkStartY, walkStartZ;
        double walkTargetX, walkTargetY, walkTargetZ;
        int walkElapsed = 0;
        /**
         * Starts at 1 and is always kept at least 1, so the progress division in tickWalk is
         * defined.
         */
        int walkDuration = 1;

        int headTrackTicks = 0;

        int flickerTicks = 0;
        /**
         * Becomes normalSkin when the flicker ends.
         */
        String flickerNormalSkin;
        String flickerCorruptedSkin;
        boolean showingCorrupted = false;

        FakePlayer(DesertFakePlayer entity, String normalSkin) {
            this.entity = entity;
            this.normalSkin = normalSkin;
        }
    }

    /**
     * Spawning again with a UUID already in use removes the earlier entity first, so one UUID
     * never has two bodies.
     */
    public static void handleSpawn(SpawnDesertFakePlayerPacket packet) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null) return;

        // Without this, the old entity would stay in the world and its map entry would be
        // overwritten, leaving nothing able to remove it.
        removeFakePlayer(packet.getPlayerId());

        GameProfile profile = new GameProfile(packet.getPlayerId(), packet.getPlayerName());
        DesertFakePlayer entity = new DesertFakePlayer(mc.field_71441_e, profile);
        entity.skin = skinLocation(packet.getSkinName());

        // Block positions are centred on the block; y is the block the feet stand in.
        BlockPos pos = packet.getPosition();
        double x = pos.func_177958_n() + 0.5;
        double y = pos.func_177956_o();
        double z = pos.func_177952_p() + 0.5;
        // Sets the previous-tick position as well, so the first frame is not drawn sliding in
        // from the origin.
        entity.func_70012_b(x, y, z, 0.0F, 0.0F);
        // With resetPrevious, the first frame shows the starting facing with no turn drawn.
        setLook(entity, 0.0F, 0.0F, true);

        // Added under the entity's own client id; removeFakePlayer removes it by that same id.
        mc.field_71441_e.func_217411_a(entity.func_145782_y(), entity);
        // The skin name is stored, not its location, so the flicker can set it back by name.
        FAKE_PLAYERS.put(packet.getPlayerId(), new FakePlayer(entity, packet.getSkinName()));
        System.out.println("[DesertMemory] Spawned fake player " + packet.getPlayerName() + " at " + pos);
    }

    /**
     * Walks the fake player in a straight line from where it stands to the centre of the target
     * block, evenly over the given ticks, facing the way it goes.
     */
    public static void handleWalk(FakePlayerWalkPacket packet) {
        // An unknown UUID, never spawned or already despawned, is ignored.
        FakePlayer fake = FAKE_PLAYERS.get(packet.getEntityId());
        if (fake == null) return;

        BlockPos target = packet.getTargetPos();
        // Starts from the current position, so a new walk given mid-walk carries on from where the
        // entity is instead of jumping.
        fake.walkStartX = fake.entity.func_226277_ct_();
        fake.walkStartY = fake.entity.func_226278_cu_();
        fake.walkStartZ = fake.entity.func_226281_cx_();
        fake.walkTargetX = target.func_177958_n() + 0.5;
        fake.walkTargetY = target.func_177956_o();
        fake.walkTargetZ = target.func_177952_p() + 0.5;
        fake.walkElapsed = 0;
        // A duration of zero or less becomes one tick: the entity arrives on the next tick.
        fake.walkDuration = Math.max(1, packet.getDuration());
        fake.walking = true;

        double dx = fake.walkTargetX - fake.walkStartX;
        double dz = fake.walkTargetZ - fake.walkStartZ;
        // When the target is straight above, below or on the same spot, atan2 gives no useful
        // direction, so the facing is kept.
        if (dx * dx + dz * dz > 1.0E-6) {
            float yaw = MathHelper.func_76142_g((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
            // Previous-tick angles are left alone here, unlike at spawn.
            setLook(fake.entity, yaw, 0.0F, false);
        }
    }

    /**
     * Turns body and head to the given yaw and pitch. "stand" also ends a walk where the fake
     * player is; other animation names only turn it.
     */
    public static void handleAnimation(FakePlayerAnimationPacket packet) {
        FakePlayer fake = FAKE_PLAYERS.get(packet.getEntityId());
        if (fake == null) return;

        // A walk stopped this way ends where the entity stands, not at its target.
        if ("stand".equals(packet.getAnimationType())) {
            fake.walking = false;
        }
        setLook(fake.entity, packet.getYaw(), packet.getPitch(), false);
    }

    /**
     * With enable set, the fake player's head follows the local player for duration ticks; with
     * it clear, tracking stops at once and duration is ignored.
     */
    public static void handleHeadTrack(FakePlayerHeadTrackPacket packet) {
        FakePlayer fake = FAKE_PLAYERS.get(packet.getEntityId());
        if (fake == null) return;

        // Enabling replaces the ticks left rather than adding to them; a negative duration becomes
        // 0.
        fake.headTrackTicks = packet.isEnable() ? Math.max(0, packet.getDuration()) : 0;
    }

    /**
     * Switches the fake player's skin back and forth between the normal and the corrupted one for
     * duration ticks, then leaves it on the normal skin. The profile name is never changed here,
     * so the name tag keeps showing the name the packet asks to keep.
     */
    public static void handleFlicker(SkinFlickerPacket packet) {
        FakePlayer fake = FAKE_PLAYERS.get(packet.getEntityId());
        if (fake == null) return;

        fake.flickerNormalSkin = packet.getNormalSkin();
        fake.flickerCorruptedSkin = packet.getCorruptedSkin();
        // With zero ticks the tick returns early, so neither the skin nor normalSkin changes.
        fake.flickerTicks = Math.max(0, packet.getDuration());
        fake.showingCorrupted = false;

        if (packet.isEnableHeadTracking()) {
            // Extends head tracking to at least the flicker length; a longer tracking run already
            // going is never shortened.
            fake.headTrackTicks = Math.max(fake.headTrackTicks, packet.getDuration());
        }
    }

    /**
     * Despawning an unknown UUID does nothing.
     */
    public static void handleDespawn(DespawnFakePlayerPacket packet) {
        removeFakePlayer(packet.getEntityId());
    }

    /**
     * Holds the local player's view on the point until a release arrives. The view is turned
     * every tick and again in every camera setup, so mouse movement between ticks never shows.
     */
    public static void handleCameraLock(DesertCameraLockPacket packet) {
        cameraLocked = packet.isLock();
        if (cameraLocked) {
            lockX = packet.getX();
            lockY = packet.getY();
            lockZ = packet.getZ();
            // Applied at once instead of waiting for the next tick.
            applyCameraLock();
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per client tick, at the end phase only.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.func_71410_x();
        // Fake players live only in the client world; when it is gone, so are they.
        if (mc.field_71441_e == null) {
            // The entities went with the world, so only the map entries are dropped.
            FAKE_PLAYERS.clear();
            cameraLocked = false;
            return;
        }

        // Walk, then head track, then flicker. None of them adds or removes entries, so the map is
        // iterated directly.
        for (FakePlayer fake : FAKE_PLAYERS.values()) {
            tickWalk(fake);
            // The local player may be missing; head tracking still counts down in that case.
            tickHeadTrack(fake, mc.field_71439_g);
            tickFlicker(fake);
        }

        if (cameraLocked) {
            applyCameraLock();
        }
    }

    @SubscribeEvent
    public static void onCameraSetup(EntityViewRenderEvent.CameraSetup event) {
        // Fires for every rendered frame, not once per tick.
        if (!cameraLocked) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71460_t == null) return;

        // Measured from the camera itself, so third-person views look at the point too.
        Vector3d camera = mc.field_71460_t.func_215316_n().func_216785_c();
        float[] angles = anglesTo(camera.field_72450_a, camera.field_72448_b, camera.field_72449_c, lockX, lockY, lockZ);
        event.setYaw(angles[0]);
        event.setPitch(angles[1]);
    }

    private static void tickWalk(FakePlayer fake) {
        if (!fake.walking) return;

        // Counted before use, so the first tick after handleWalk already moves. With duration 4,
        // progress goes 0.25, 0.5, 0.75, 1 and the walk ends on the fourth tick.
        fake.walkElapsed++;
        double progress = Math.min(1.0, (double) fake.walkElapsed / fake.walkDuration);
        double x = fake.walkStartX + (fake.walkTargetX - fake.walkStartX) * progress;
        double y = fake.walkStartY + (fake.walkTargetY - fake.walkStartY) * progress;
        double z = fake.walkStartZ + (fake.walkTargetZ - fake.walkStartZ) * progress;
        fake.entity.func_70107_b(x, y, z);

        if (progress >= 1.0) {
            fake.walking = false;
        }
    }

    private static void tickHeadTrack(FakePlayer fake, PlayerEntity viewer) {
        if (fake.headTrackTicks <= 0) return;
        // The counter runs down even without a viewer, so tracking never outlasts its duration.
        fake.headTrackTicks--;
        if (viewer == null) return;

        // Only the head turns toward the viewer's eyes; the body keeps its facing.
        Vector3d eyes = viewer.func_174824_e(1.0F);
        Vector3d head = fake.entity.func_213303_ch().func_72441_c(0, fake.entity.func_70047_e(), 0);
        float[] angles = anglesTo(head.field_72450_a, head.field_72448_b, head.field_72449_c,
            eyes.field_72450_a, eyes.field_72448_b, eyes.field_72449_c);
        fake.entity.field_70759_as = angles[0];
        fake.entity.field_70125_A = angles[1];
    }

    private static void tickFlicker(FakePlayer fake) {
        if (fake.flickerTicks <= 0) return;
        fake.flickerTicks--;

        // The last tick takes the else branch. With duration 3, two ticks may flicker and the
        // third settles on the normal skin.
        if (fake.flickerTicks > 0) {
            // Switches on about one tick in three, so the swaps come at uneven intervals.
            if (RANDOM.nextInt(3) == 0) {
                fake.showingCorrupted = !fake.showingCorrupted;
            }
            // Set every tick, even when no switch happened.
            fake.entity.skin = skinLocation(fake.showingCorrupted ? fake.flickerCorruptedSkin : fake.flickerNormalSkin);
        } else {
            fake.showingCorrupted = false;
            // The flicker's normal skin becomes the fake player's normal skin from now on.
            fake.normalSkin = fake.flickerNormalSkin;
            fake.entity.skin = skinLocation(fake.normalSkin);
        }
    }

    private static void applyCameraLock() {
        PlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        if (player == null) return;

        Vector3d eyes = player.func_174824_e(1.0F);
        float[] angles = anglesTo(eyes.field_72450_a, eyes.field_72448_b, eyes.field_72449_c, lockX, lockY, lockZ);
        // Current and previous-tick values are set alike, so no frame shows the view turning from
        // where the mouse left it.
        player.field_70177_z = angles[0];
        player.field_70126_B = angles[0];
        player.field_70759_as = angles[0];
        player.field_70758_at = angles[0];
        player.field_70125_A = angles[1];
        player.field_70127_C = angles[1];
    }

    private static void removeFakePlayer(UUID id) {
        // Dropped from the map first; the world entity is removed only while a world exists.
        FakePlayer fake = FAKE_PLAYERS.remove(id);
        if (fake == null) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e != null) {
            mc.field_71441_e.func_217413_d(fake.entity.func_145782_y());
        }
        System.out.println("[DesertMemory] Removed fake player " + id);
    }

    /**
     * Sets body and head together; with resetPrevious the previous-tick angles match too, so no
     * turn is drawn between the old and the new facing.
     */
    private static void setLook(DesertFakePlayer entity, float yaw, float pitch, boolean resetPrevious) {
        entity.field_70177_z = yaw;
        entity.field_70761_aq = yaw;
        entity.field_70759_as = yaw;
        entity.field_70125_A = pitch;
        if (resetPrevious) {
            entity.field_70126_B = yaw;
            entity.field_70760_ar = yaw;
            entity.field_70758_at = yaw;
            entity.field_70127_C = pitch;
        }
    }

    /**
     * Yaw and pitch in degrees for looking from one point to another. Yaw 0 faces +Z, so 90 is
     * taken off the atan2 angle measured from +X; pitch is negative when looking up.
     */
    private static float[] anglesTo(double fromX, double fromY, double fromZ, double toX, double toY, double toZ) {
        double dx = toX - fromX;
        double dy = toY - fromY;
        double dz = toZ - fromZ;
        double distXZ = Math.sqrt(dx * dx + dz * dz);
        // Example: a target 1 block toward +X (dx=1, dz=0) gives atan2 0 and yaw -90; a target
        // toward +Z gives atan2 90 and yaw 0.
        float yaw = MathHelper.func_76142_g((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        // Example: a target 1 up and 1 across gives atan2 45 and pitch -45, looking up.
        float pitch = MathHelper.func_76131_a((float) -Math.toDegrees(Math.atan2(dy, distXZ)), -90.0F, 90.0F);
        return new float[]{yaw, pitch};
    }

    /**
     * Skin names map to textures/entity/<name>.png in the mod's namespace, lower-cased as
     * resource paths require.
     */
    private static ResourceLocation skinLocation(String skinName) {
        // skinName must not be null, since it is lower-cased here.
        return new ResourceLocation("thedb", "textures/entity/" + skinName.toLowerCase(Locale.ROOT) + ".png");
    }
}
