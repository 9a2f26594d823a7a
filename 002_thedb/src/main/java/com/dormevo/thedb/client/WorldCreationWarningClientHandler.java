/*
 * Watches client screen changes and swaps some confirmation dialogs for a replacement dialog with
 * its own title, text and buttons, while still passing the user's choice to the original dialog's
 * callback. A static block runs once at class load and looks through ConfirmScreen's declared
 * fields for one whose type is a BooleanConsumer, making it accessible. onScreenOpening reads that
 * field from each ConfirmScreen it intercepts and calls it from the replacement's answer handler.
 * The EventBusSubscriber annotation puts the class on the Forge bus, so no manual registration
 * call is needed.
 */
package com.dormevo.thedb.client;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "thedb", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WorldCreationWarningClientHandler {

    /**
     * Stays null if no BooleanConsumer field is found or reflection throws, and onScreenOpening
     * then works without the original callback.
     */
    private static Field callbackField;

    static {
        try {
            // The first matching field wins, and getDeclaredFields returns fields in no guaranteed
            // order.
            for (Field f : ConfirmScreen.class.getDeclaredFields()) {
                if (BooleanConsumer.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    callbackField = f;
                    break;
                }
            }
        } catch (Exception ignored) {}
    }

    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        Screen newScreen = event.getNewScreen();
        Screen currentScreen = event.getCurrentScreen();

        if (newScreen instanceof ConfirmScreen) {
            ConfirmScreen confirmScreen = (ConfirmScreen) newScreen;

            // Any one of the three conditions is enough, so a ConfirmScreen that opens while no
            // screen is current is replaced whatever its title says.
            boolean isExperimental = currentScreen instanceof CreateWorldScreen || currentScreen == null || isExperimentalScreen(confirmScreen);

            if (isExperimental) {
                BooleanConsumer originalCallback = null;
                // If the field is missing, reading it fails, or it holds something other than a
                // BooleanConsumer, originalCallback stays null.
                if (callbackField != null) {
                    try {
                        Object obj = callbackField.get(confirmScreen);
                        if (obj instanceof BooleanConsumer) {
                            originalCallback = (BooleanConsumer) obj;
                        }
                    } catch (Exception ignored) {}
                }

                // An effectively final copy is needed so the lambda below can capture it.
                BooleanConsumer finalCallback = originalCallback;
                
                ConfirmScreen customWarningScreen = new ConfirmScreen(
                    result -> {
                        Minecraft mc = Minecraft.m_91087_();
                        // Proceed passes true to the original callback, or passes null to m_91152_
                        // when there is none.
                        if (result) {
                            if (finalCallback != null) {
                                finalCallback.accept(true);
                            } else {
                                mc.m_91152_(null); // Escape warning
                            }
                        } else {
                            // Cancel reopens the earlier screen and never calls the original
                            // callback. False is forwarded only when there was no earlier screen,
                            // and if there is neither an earlier screen nor a callback, nothing
                            // happens.
                            if (currentScreen != null) {
                                mc.m_91152_(currentScreen);
                            } else if (finalCallback != null) {
                                finalCallback.accept(false);
                            }
                        }
                    },
                    Component.m_237113_("System Warning / Sector 0x00DB"),
                    Component.m_237113_("World initialization ruleset has been modified by an external process.\nSome world parameters may behave unpredictably.\n\nDo you wish to load this world configuration?"),
                    Component.m_237113_("Proceed"),
                    Component.m_237113_("Cancel")
                );

                // The intercepted ConfirmScreen is never shown, so its callback is reached only
                // through the replacement's lambda.
                event.setNewScreen(customWarningScreen);
            }
        }
    }

    private static boolean isExperimentalScreen(ConfirmScreen screen) {
        try {
            // ConfirmScreen has a title as its first Component parameter
            String title = screen.m_96636_().getString().toLowerCase();
            // Matches keywords in English and Turkish against the lowercased title. For example,
            // "Experimental Settings" becomes "experimental settings" and matches.
            return title.contains("experimental") || title.contains("deneysel") || title.contains("warning") || title.contains("uyarı");
        } catch (Exception e) {
            // A failure counts as a match, so the dialog is replaced rather than let through.
            return true; // default to prevent misses
        }
    }
}
