/*
 * On the client, shows a fixed version string in the window title, swaps the title-screen splash
 * for one of four custom lines, and rewrites lines in the debug overlay's left column. The window
 * title is set at the end of every render tick and again on each screen init. The splash swap
 * reaches a TitleScreen field by reflection.
 */
package com.dormevo.thedb.handler;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.SplashRenderer;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "thedb", value = Dist.CLIENT)
public class ClientVersionSpoofHandler {

    private static final String FAKE_VERSION_TITLE = "Minecraft 1.16.4";
    private static final String[] CUSTOM_SPLASHES = {
            "Data left behind.",
            "survival-world.example",
            "Where is Mireth?",
            "12.05.2021"
    };

    @SubscribeEvent
    public static void onRenderTick(TickEvent.RenderTickEvent event) {
        // Setting the title on every frame reapplies it if anything else changes it.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91268_() != null) {
            long handle = mc.m_91268_().m_85439_();
            // A zero handle means there is no native window yet, so the call is skipped.
            if (handle != 0) {
                GLFW.glfwSetWindowTitle(handle, FAKE_VERSION_TITLE);
            }
        }
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91268_() != null && mc.m_91268_().m_85439_() != 0) {
            GLFW.glfwSetWindowTitle(mc.m_91268_().m_85439_(), FAKE_VERSION_TITLE);
        }
        if (event.getScreen() instanceof TitleScreen titleScreen) {
            // Splash changes every 4 seconds
            String splashStr = CUSTOM_SPLASHES[(int) ((System.currentTimeMillis() / 4000) % CUSTOM_SPLASHES.length)];
            SplashRenderer renderer = new SplashRenderer(splashStr);
            try {
                Field f = ObfuscationReflectionHelper.findField(TitleScreen.class, "f_96721_");
                f.setAccessible(true);
                f.set(titleScreen, renderer);
            } catch (Exception ignored) {}
        }
    }

    @SubscribeEvent
    public static void onDebugText(CustomizeGuiOverlayEvent.DebugText event) {
        List<String> left = event.getLeft();
        for (int i = 0; i < left.size(); i++) {
            String line = left.get(i);
            // Lines are rewritten in place; one line can hit more than one rule, and the server
            // rule replaces the whole line.
            if (line.contains("1.20.1")) {
                line = line.replace("1.20.1", "1.16.4");
            }
            if (line.toLowerCase().contains("integrated server") || line.toLowerCase().contains("local server")) {
                line = "Server: survival-world.example (Aternos Node-7) @ 38 ms ticks";
            }
            // The Session guard stops the suffix from being appended twice to a line that already
            // has it.
            if (line.startsWith("Biome:") && !line.contains("Session:")) {
                line += " [Session: 0x00DB4734]";
            }
            left.set(i, line);
        }
    }
}
