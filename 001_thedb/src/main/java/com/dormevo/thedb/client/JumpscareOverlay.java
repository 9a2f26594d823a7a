/*
 * Shows up to five full-screen images, each with its own countdown in client ticks. trigger raises
 * one countdown, and onClientTick lowers every positive countdown by one at the end of each client
 * tick. onRenderOverlay draws each image whose countdown is still above zero.
 */
package com.dormevo.thedb.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.IngameGui;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedb", value = Dist.CLIENT)
public class JumpscareOverlay {

    /**
     * Holds one countdown per image, indexed the same as JUMPSCARE_IMAGES.
     */
    private static int[] jumpscareTicks = new int[5];

    private static final ResourceLocation[] JUMPSCARE_IMAGES = new ResourceLocation[]{
            new ResourceLocation("thedb", "textures/gui/jumpscare.png"), // for index 0
            new ResourceLocation("thedb", "textures/gui/jumpscare2.png"), // for index 1
            new ResourceLocation("thedb", "textures/gui/jumpscare3.png"), // for index 2
            new ResourceLocation("thedb", "textures/gui/jumpscare4.png"), // for index 3
            new ResourceLocation("thedb", "textures/gui/desert_memory_jumpscare.png") // for index 4
    };

    public static void trigger(int which, int ticks) {
        if (which < 0 || which >= jumpscareTicks.length) return;
        // Keeps the longer of the remaining and requested time, so a shorter retrigger never cuts
        // an image short: 30 ticks left plus a request for 10 still leaves 30. Out-of-range
        // indexes are ignored.
        jumpscareTicks[which] = Math.max(jumpscareTicks[which], ticks);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        for (int i = 0; i < jumpscareTicks.length; i++) {
            if (jumpscareTicks[i] > 0) jumpscareTicks[i]--;
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
        Minecraft mc = Minecraft.func_71410_x();
        int w = mc.func_228018_at_().func_198107_o();
        int h = mc.func_228018_at_().func_198087_p();

        for (int i = 0; i < jumpscareTicks.length; i++) {
            if (jumpscareTicks[i] > 0) {
                // Images are drawn in index order, so when several are active the higher index
                // ends up on top. Depth testing is off while drawing so no depth value can clip
                // the image.
                RenderSystem.disableDepthTest();
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                mc.func_110434_K().func_110577_a(JUMPSCARE_IMAGES[i]);
                IngameGui.func_238463_a_(event.getMatrixStack(), 0, 0, 0.0F, 0.0F, w, h, w, h);
                RenderSystem.enableDepthTest();
            }
        }
    }
}
