/*
 * Adds random yaw, pitch and roll jitter to the camera for a set number of camera-setup events,
 * not game ticks. activate arms it with a count and a strength, and onCameraSetup spends one count
 * per event and then switches itself off.
 */
package com.dormevo.thedb.client;

import java.util.Random;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedb", value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class ScreenShakeRenderer {
    private static boolean active = false;
    private static int duration = 0;
    private static float intensity = 1.0F;
    private static final Random random = new Random();

    /**
     * A new call replaces both count and strength, even while a shake is running.
     */
    public static void activate(int ticks, float shakeIntensity) {
        active = true;
        duration = ticks;
        intensity = shakeIntensity;
    }

    @SubscribeEvent
    public static void onCameraSetup(EntityViewRenderEvent.CameraSetup event) {
        if (!active) return;
        if (duration > 0) {
            duration--;
            // Yaw and pitch move up to ±intensity and roll up to ±intensity/4; for example,
            // intensity 2 gives ±2 and ±0.5.
            float shakeX = (random.nextFloat() - 0.5F) * intensity * 2.0F;
            float shakeY = (random.nextFloat() - 0.5F) * intensity * 2.0F;
            float shakeZ = (random.nextFloat() - 0.5F) * intensity * 0.5F;

            event.setYaw(event.getYaw() + shakeX);
            event.setPitch(event.getPitch() + shakeY);
            event.setRoll(event.getRoll() + shakeZ);
        } else {
            // The event after the count runs out leaves the camera unshaken and turns the effect
            // off.
            active = false;
        }
    }
}
