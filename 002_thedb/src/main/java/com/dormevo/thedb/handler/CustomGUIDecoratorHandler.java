/*
 * Renames buttons on the pause, death and in-bed chat screens to connection wording, and draws a
 * red SERVER CONNECTION LOST title over the death screen. After each of those screens is built,
 * every button is matched by its translation key or by words in its lowercase label.
 * getTranslationKey supplies the key, or an empty string. The title is drawn after the screen's
 * own rendering on every frame.
 */
package com.dormevo.thedb.handler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.InBedChatScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedb", value = Dist.CLIENT)
public class CustomGUIDecoratorHandler {

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();

        // Pause Menu Decorator
        if (screen instanceof PauseScreen) {
            // For each button the first matching branch wins, so a label that fits both rules gets
            // the Protocol text.
            for (GuiEventListener listener : event.getListenersList()) {
                if (listener instanceof Button button) {
                    // Matching on the key works in any game language; the substring tests catch
                    // labels built without a translation key.
                    String key = getTranslationKey(button.m_6035_());
                    String rawText = button.m_6035_().getString().toLowerCase();
                    if ("menu.shareToLan".equals(key) || rawText.contains("lan") || rawText.contains("open")) {
                        button.m_93666_(Component.m_237113_("Open to Protocol"));
                    } else if ("menu.returnToMenu".equals(key) || rawText.contains("save") || rawText.contains("quit") || rawText.contains("title")) {
                        button.m_93666_(Component.m_237113_("Disconnect from Server"));
                    }
                }
            }
        }

        // Death Menu Decorator
        if (screen instanceof DeathScreen) {
            for (GuiEventListener listener : event.getListenersList()) {
                if (listener instanceof Button button) {
                    String key = getTranslationKey(button.m_6035_());
                    String rawText = button.m_6035_().getString().toLowerCase();
                    if ("deathScreen.respawn".equals(key) || rawText.contains("respawn")) {
                        button.m_93666_(Component.m_237113_("Reconnect"));
                    } else if ("deathScreen.titleScreen".equals(key) || rawText.contains("title")) {
                        button.m_93666_(Component.m_237113_("Disconnect"));
                    }
                }
            }
        }

        // Sleep Menu Decorator
        if (screen instanceof InBedChatScreen) {
            for (GuiEventListener listener : event.getListenersList()) {
                if (listener instanceof Button button) {
                    String key = getTranslationKey(button.m_6035_());
                    String rawText = button.m_6035_().getString().toLowerCase();
                    if ("multiplayer.stopSleeping".equals(key) || rawText.contains("bed") || rawText.contains("leave")) {
                        button.m_93666_(Component.m_237113_("Disconnect"));
                    }
                }
            }
        }
    }

    private static String getTranslationKey(Component component) {
        // Returns an empty string for null or non-translatable text, which never equals any
        // checked key, so only the text match can apply.
        if (component != null && component.m_214077_() instanceof TranslatableContents translatable) {
            return translatable.m_237508_();
        }
        return "";
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        // Draw a connection-lost title over the death screen
        if (event.getScreen() instanceof DeathScreen deathScreen) {
            Minecraft mc = Minecraft.m_91087_();
            GuiGraphics graphics = event.getGuiGraphics();
            int width = deathScreen.f_96543_;
            
            // Draw black title box
            graphics.m_280509_(width / 2 - 140, 20, width / 2 + 140, 55, 0xFF000000);
            graphics.m_280168_().m_85836_();
            // Drawing is scaled by 1.3 in x and y, so the coordinates passed in are in scaled
            // space.
            graphics.m_280168_().m_85841_(1.3f, 1.3f, 1f);
            // The centred start is worked out in screen space and divided by 1.3. With width 400
            // and text width 130, (200 − 84.5) / 1.3 ≈ 88, which is about 114 on screen. The
            // 169-pixel scaled text then spans about 114 to 283, centred on 200.
            int titleX = (int) (((width / 2) - (mc.f_91062_.m_92895_("SERVER CONNECTION LOST") * 1.3f / 2)) / 1.3f);
            // y 23 in scaled space lands near y 30 on screen, inside the box.
            graphics.m_280056_(mc.f_91062_, "SERVER CONNECTION LOST", titleX, 23, 0xFFDD2222, true);
            graphics.m_280168_().m_85849_();
        }
    }
}
