/*
 * Draws a full-screen blue tint on the client that fades in and out over a timed run. setActive
 * starts or stops the run, the end-of-tick handler moves the shared static intensity toward 0.7 or
 * 0, and the overlay handler fills the screen using that intensity as alpha.
 */
package com.dormevo.thedb.client;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedb", value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class BlueWorldOverlay extends Screen {
    private static boolean isActive = false;
    private static int remainingTicks = 0;
    /**
     * Kept between 0 and 0.7, and used directly as the fill's alpha fraction.
     */
    private static float intensity = 0.0f;
    
    protected BlueWorldOverlay() {
        super(StringTextComponent.field_240750_d_); // EMPTY -> field_240750_d_
    }

    // 设置蓝色世界状态
    public static void setActive(boolean active, int duration) {
        System.out.println("[BlueWorldOverlay] setActive: " + active + ", duration: " + duration);
        isActive = active;
        if (active) {
            // Restarts from zero intensity. Deactivating leaves remainingTicks alone and lets the
            // tick handler fade the tint out.
            remainingTicks = duration;
            intensity = 0.0f;
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        if (isActive && remainingTicks > 0) {
            remainingTicks--;
            // 渐变效果：最后40 tick之前渐入，最后40 tick渐出
            if (remainingTicks >= 40) { // fade in
                // At 0.025 per tick, the tint reaches the 0.7 cap after 28 ticks. From the cap,
                // the last 40 ticks bring it back to 0 after 28 of them.
                intensity = Math.min(intensity + 0.025f, 0.7f);
            } else if (remainingTicks < 40) { // fade out
                intensity = Math.max(intensity - 0.025f, 0.0f);
            }
            
            if (remainingTicks <= 0) {
                isActive = false;
            }
        } else if (!isActive && intensity > 0.0f) { // switched off: fade out
            intensity = Math.max(intensity - 0.025f, 0.0f);
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Pre event) {
        // ALL is the single pass per frame, so the screen is filled once and not once per overlay
        // element.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
        if (isActive || intensity > 0.0f) {
            renderBlueOverlay(event.getMatrixStack());
        }
    }

    private static void renderBlueOverlay(MatrixStack matrixStack) {
        if (intensity <= 0.0f) return;

        Minecraft mc = Minecraft.func_71410_x(); // getInstance() -> func_71410_x()
        int width = mc.func_228018_at_().func_198107_o();
        int height = mc.func_228018_at_().func_198087_p();
        
        // 创建渐变蓝色overlay
        int alpha = (int)(intensity * 255);
        // For example, intensity 0.7 gives alpha 178 in the top byte, over a fixed blue colour.
        int blueColor = (alpha << 24) | (20 << 16) | (50 << 8) | 200; // ARGB
        
        // 使用一个矩形填满整个屏幕
        AbstractGui.func_238467_a_(matrixStack, 0, 0, width, height, blueColor); // fill -> func_238467_a_
    }
}
