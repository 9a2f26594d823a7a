/*
 * Draws a pulsing blue screen effect on the client, with darker top and bottom gradients, random
 * bright lines and random spots. setActive sets a static timer. The end-of-tick handler moves
 * intensity through fade-in, hold and fade-out using the elapsed and remaining ticks. The overlay
 * handler draws whenever intensity is above zero. The handlers are instance methods, so they run
 * only for an instance registered on an event bus, but the state they use is static and shared.
 */
package com.dormevo.thedb.client;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@OnlyIn(Dist.CLIENT)
public class BlueWorldRenderer {
    private static boolean isActive = false;
    private static int remainingTicks = 0;
    /**
     * Needed to work out elapsed ticks, because remainingTicks alone does not tell how far the
     * fade-in has gone.
     */
    private static int totalDuration = 0;
    private static float intensity = 0.0f;
    private static final float MAX_INTENSITY = 0.7f;
    private static final int FADE_IN_TICKS = 40;  // 2秒渐入
    private static final int FADE_OUT_TICKS = 40; // 2秒渐出
    
    // 调试信息
    private static long lastUpdateTime = 0;
    private static boolean hasLoggedThisSecond = false;
    
    public BlueWorldRenderer() {
        System.out.println("[BlueWorldRenderer] Instance created");
    }

    // 设置蓝色世界状态
    public static void setActive(boolean active, int duration) {
        System.out.println("[BlueWorldRenderer] setActive called - Active: " + active + ", Duration: " + duration);
        isActive = active;
        if (active) {
            remainingTicks = duration;
            // Resets elapsed time to zero and intensity to 0, so a second call restarts the whole
            // curve.
            totalDuration = duration;
            intensity = 0.0f;
            System.out.println("[BlueWorldRenderer] State set - isActive: " + isActive + ", remainingTicks: " + remainingTicks);
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        
        if (isActive && remainingTicks > 0) {
            remainingTicks--;
            
            // 计算透明度渐变
            int elapsedTicks = totalDuration - remainingTicks;
            
            // Fade-in is checked first, so for short runs it takes priority over fade-out. With
            // duration 60, it rises for 39 ticks to about 0.68, then falls 21 steps of 0.0175 to
            // about 0.315 when the timer ends. The after-stop branch then finishes the fade.
            if (elapsedTicks < FADE_IN_TICKS) {
                // 渐入
                intensity = Math.min(intensity + (MAX_INTENSITY / FADE_IN_TICKS), MAX_INTENSITY);
            } else if (remainingTicks < FADE_OUT_TICKS) {
                // 渐出
                intensity = Math.max(intensity - (MAX_INTENSITY / FADE_OUT_TICKS), 0.0f);
            } else {
                // 保持最大强度
                intensity = MAX_INTENSITY;
            }
            
            // 每秒记录一次状态
            if (remainingTicks % 20 == 0) {
                // Logged whenever remainingTicks is a multiple of 20, including the final tick at
                // 0.
                System.out.println("[BlueWorldRenderer] Tick update - remainingTicks: " + remainingTicks + ", intensity: " + intensity);
            }
            
            if (remainingTicks <= 0) {
                isActive = false;
                System.out.println("[BlueWorldRenderer] Effect ended");
            }
        } else if (!isActive && intensity > 0) {
            // 如果效果已停止但强度还没降到0，继续降低
            intensity = Math.max(intensity - 0.05f, 0.0f);
        }
    }

    /**
     * HIGHEST priority runs this before other listeners of the same Post event, after the vanilla
     * overlay has drawn.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
        
        // 使用独立的intensity值来判断是否需要渲染
        if (intensity > 0) {
            // 每秒只打印一次
            long currentTime = System.currentTimeMillis() / 1000;
            // Compares whole wall-clock seconds, so at most one log line is printed per second,
            // whatever the frame rate.
            if (currentTime != lastUpdateTime) {
                System.out.println("[BlueWorldRenderer] Rendering - intensity: " + intensity + ", isActive: " + isActive);
                lastUpdateTime = currentTime;
            }
            
            renderBlueOverlay(event.getMatrixStack());
        }
    }

    private void renderBlueOverlay(MatrixStack matrixStack) {
        Minecraft mc = Minecraft.func_71410_x(); // getInstance() -> func_71410_x()
        int width = mc.func_228018_at_().func_198107_o();
        int height = mc.func_228018_at_().func_198087_p();
        
        // 总是渲染overlay，不管intensity是否接近0
        matrixStack.func_227860_a_(); // push()
        
        // 禁用某些渲染状态以确保正确的混合效果
        RenderSystem.disableDepthTest();
        // Depth writes and the depth test are turned off so the 2D fills are not hidden. Blending
        // is turned on so their alpha takes effect.
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.disableAlphaTest();
        
        // 添加脉动效果
        float pulse = (float)(Math.sin(System.currentTimeMillis() * 0.002) * 0.05f + 0.95f);
        // The pulse varies between 0.9 and 1.0, with a period of about 3.1 seconds from the 0.002
        // factor.
        float actualIntensity = intensity * pulse;
        
        // 渲染一个纯色蓝色层
        int alpha = Math.min(200, (int)(actualIntensity * 200));
        int blueColor = (alpha << 24) | (0x0A << 16) | (0x1E << 8) | 0xC8; // 深蓝色
        AbstractGui.func_238467_a_(matrixStack, 0, 0, width, height, blueColor); // fill -> func_238467_a_
        
        // 在边缘添加暗蓝色渐变效果
        if (actualIntensity > 0.2f) {
            // At intensity 0.7 this gives 94 to 105, below the 150 cap.
            int edgeAlpha = Math.min(150, (int)(actualIntensity * 150));
            int darkBlue = (edgeAlpha << 24) | 0 | (0x0A << 8) | 0x64;
            
            // 上边缘
            for (int i = 0; i < 50; i++) {
                // Each of 50 one-pixel rows loses 1/50 of edgeAlpha. With edgeAlpha 105, row 0 has
                // alpha 105, row 25 has 52 and row 49 has 2.
                int gradAlpha = (int)(edgeAlpha * (1.0f - i / 50.0f));
                int gradColor = (gradAlpha << 24) | 0 | (0x0A << 8) | 0x64;
                AbstractGui.func_238467_a_(matrixStack, 0, i, width, i + 1, gradColor);
            }
            
            // 下边缘
            for (int i = 0; i < 50; i++) {
                int gradAlpha = (int)(edgeAlpha * (1.0f - i / 50.0f));
                int gradColor = (gradAlpha << 24) | 0 | (0x0A << 8) | 0x64;
                // Mirrors the top gradient: i = 0 fills the last screen row, height-1 to height.
                AbstractGui.func_238467_a_(matrixStack, 0, height - i - 1, width, height - i, gradColor);
            }
        }
        
        // 偶尔添加闪烁效果
        if (Math.random() < 0.1 && actualIntensity > 0.3f) {
            // 随机闪烁行
            for (int i = 0; i < 2; i++) {
                int y = (int)(Math.random() * height);
                // Each line is 1 to 3 pixels tall at a random row from 0 to height-1.
                int lineHeight = 1 + (int)(Math.random() * 3);
                int flashAlpha = (int)(actualIntensity * 180);
                int flashColor = (flashAlpha << 24) | 0 | (0x64 << 8) | 0xFF; // 亮蓝色
                AbstractGui.func_238467_a_(matrixStack, 0, y, width, y + lineHeight, flashColor);
            }
        }
        
        // 偶尔添加斑点效果
        if (Math.random() < 0.08 && actualIntensity > 0.4f) {
            for (int i = 0; i < 5; i++) {
                int x = (int)(Math.random() * width);
                int y = (int)(Math.random() * height);
                // Each spot is a square of 2 to 9 pixels.
                int size = 2 + (int)(Math.random() * 8);
                int spotAlpha = (int)(actualIntensity * 120);
                // The blue channel ranges from 150 to 254.
                int spotColor = (spotAlpha << 24) | 0 | (0x32 << 8) | (150 + (int)(Math.random() * 105)); // 随机蓝色
                AbstractGui.func_238467_a_(matrixStack, x, y, x + size, y + size, spotColor);
            }
        }
        
        // 恢复渲染状态
        RenderSystem.enableAlphaTest();
        // States are restored to fixed values, not to what was set before this method ran.
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        
        matrixStack.func_227865_b_(); // pop()
    }
}
