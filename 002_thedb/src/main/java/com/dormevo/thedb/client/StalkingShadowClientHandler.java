package com.dormevo.thedb.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.dormevo.thedb.TheDB;
import com.dormevo.thedb.entity.StalkingTabShadowEntity;
import com.dormevo.thedb.network.NetworkHandler;
import com.dormevo.thedb.network.ServerboundDespawnTabStalkerPacket;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Client-only handler; once registered with init(), it drives the first-gaze jumpscare for
 * stalking shadows and asks the server to remove each shadow the player looks at.
 */
@OnlyIn(Dist.CLIENT)
public class StalkingShadowClientHandler {

    private static final ResourceLocation WHY_TEX = new ResourceLocation("thedb", "textures/gui/text_why.png");

    /**
     * Flag to track the very first time that any player looks at a stalking tab shadow.
     * Triggers extreme jumpscare on first gaze and then despawns the shadow.
     * Any additional gazes afterwards immediately cause them to despawn.
     */
    private static boolean firstLookOccurred = false;

    /**
     * Keeps the jumpscare visual effect active for several ticks upon triggering.
     */
    private static boolean activeJumpscare = false;
    private static int jumpscareTimer = 0;
    /**
     * Id of the shadow behind the running jumpscare; -1 means none, and the despawn packet for it
     * is held back until the jumpscare ends.
     */
    private static int currentTargetEntityId = -1;

    // Track which stalkers have already been processed to avoid double despawn packets
    private static final Set<Integer> processedEntities = new HashSet<>();
    /**
     * Guards init() so that repeated calls do not register the class on the event bus twice, which
     * would run every handler twice per event.
     */
    private static boolean registered = false;

    /**
     * Registers this handler on the Forge event bus once.
     */
    public static void init() {
        if (!registered) {
            MinecraftForge.EVENT_BUS.register(StalkingShadowClientHandler.class);
            registered = true;
        }
    }

    /**
     * Resets the first-look flag and the set of processed shadows.
     */
    public static void resetFirstLookFlag() {
        firstLookOccurred = false;
        processedEntities.clear();
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in START and END phases; handling only END runs the logic once per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        // No player or level while in menus or during a disconnect, so skip.
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        // Tick jumpscare state
        if (activeJumpscare) {
            jumpscareTimer++;
            // The overlay and the deepfry pass last 10 client ticks, about half a second at 20
            // ticks per second; only then is the target's despawn requested.
            if (jumpscareTimer >= 10) {
                activeJumpscare = false;
                if (currentTargetEntityId != -1) {
                    NetworkHandler.INSTANCE.sendToServer(new ServerboundDespawnTabStalkerPacket(currentTargetEntityId));
                    currentTargetEntityId = -1;
                }
            }
            // Returns before the gaze scan, so no other shadow can trigger or be despawned during
            // the jumpscare.
            return; // freeze interactions while jumpscare is active
        }

        // Perform line of sight check to TAB shadows
        Vec3 playerLook = mc.f_91074_.m_20154_().m_82541_();
        Vec3 playerEyePos = mc.f_91074_.m_20299_(1.0F);

        for (Entity entityObj : mc.f_91073_.m_104735_()) {
            if (!(entityObj instanceof StalkingTabShadowEntity shadow)) continue;
            // Each shadow is handled once per reset; without this check, a shadow still present
            // while the server processes the despawn would send a packet every tick.
            if (!shadow.m_6084_() || processedEntities.contains(shadow.m_19879_())) continue;

            // Heading check
            Vec3 entityEyePos = shadow.m_20182_().m_82520_(0.0, shadow.m_20192_(), 0.0);
            // Both vectors are unit length, so their dot product is the cosine of the angle
            // between the view and the shadow.
            Vec3 toEntity = entityEyePos.m_82546_(playerEyePos).m_82541_();
            double dot = playerLook.m_82526_(toEntity);

            // Is player looking directly (within ~5 degree cone)?
            if (dot > 0.995) {
                // Yes! Let's also double check if we can see it clearly (the client player has line of sight)
                if (mc.f_91074_.m_142582_(shadow)) {
                    // Marked before branching so both the jumpscare path and the silent path count
                    // as processed.
                    processedEntities.add(shadow.m_19879_());

                    if (!firstLookOccurred) {
                        // FIRST LOOK!
                        firstLookOccurred = true;
                        activeJumpscare = true;
                        jumpscareTimer = 0;
                        currentTargetEntityId = shadow.m_19879_();

                        // Play extreme glitch jumpscare 1.0 volume 1.0 pitch
                        GlitchSoundHelper.playExtremeGlitchBurst(TheDB.TAB_STALKER_GAZE.get(), 1.0F, 1.0F);

                    } else {
                        // Subsequent looks: Immediate silent despawn of this specific shadow
                        NetworkHandler.INSTANCE.sendToServer(new ServerboundDespawnTabStalkerPacket(shadow.m_19879_()));
                    }
                    // At most one shadow is handled per tick; any others are picked up on later
                    // ticks.
                    break; // handle one at a time
                }
            }
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (!activeJumpscare) return;
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_LEVEL) {
            // Drawn after the level so the fullscreen effect covers the world but sits under the
            // GUI overlay drawn later.
            CustomDeepfryProgram.renderFullscreenQuad();
        }
    }

    @SubscribeEvent
    public static void onRenderOverlayPost(RenderGuiOverlayEvent.Post event) {
        if (!activeJumpscare) return;

        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics graphics = event.getGuiGraphics();
        int width = mc.m_91268_().m_85445_();
        int height = mc.m_91268_().m_85446_();

        // Clean state
        RenderSystem.disableDepthTest();
        // Depth is turned off so the image is never hidden by earlier GUI depth values, then
        // restored below for later overlays.
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Draw 'WHY' jumpscare message image, at most 512 wide with a 4:1 aspect ratio, centered
        int displayWidth = Math.min(width - 20, 512);
        // Example: a 1920-wide screen gives min(1900, 512) = 512 by 128; an 800-wide screen gives
        // 512 by 128 as well, and 300 wide gives 280 by 70.
        int displayHeight = displayWidth / 4;
        int x = (width - displayWidth) / 2;
        int y = (height - displayHeight) / 2;

        // Samples the whole 1024x256 texture, scaled into the display rectangle.
        graphics.m_280411_(WHY_TEX, x, y, displayWidth, displayHeight, 0.0f, 0.0f, 1024, 256, 1024, 256);

        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
    }
}
