/*
 * Copies an image bundled in the mod's resources into the screenshots folder under the game
 * directory, so that it appears among the player's screenshots. The single static method creates
 * the folder if needed, decodes the PNG from the resource stream and re-encodes it to a fixed file
 * name. It reports each step on the console, and every failure is logged rather than thrown.
 */
package com.dormevo.thedb.client;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Handles saving DB watching screenshot to game directory
 */
@OnlyIn(Dist.CLIENT)
public class ScreenshotHandler {
    public static void takeDBScreenshot() {
        System.out.println("[TheDB] ScreenshotHandler.takeDBScreenshot() called");
        try {
            Minecraft mc = Minecraft.func_71410_x();
            File gameDir = mc.field_71412_D;
            File screenshotsDir = new File(gameDir, "screenshots");
            
            if (!screenshotsDir.exists()) {
                System.out.println("[TheDB] Creating screenshots directory: " + screenshotsDir.getAbsolutePath());
                screenshotsDir.mkdirs();
            }
            
            // Load the db_watching.png image from resources
            ResourceLocation imageLocation = new ResourceLocation("thedb", "textures/screenshot/db_watching.png");
            System.out.println("[TheDB] Loading image from: " + imageLocation);
            // The stream is closed whether reading succeeds or throws.
            BufferedImage image;
            try (InputStream inputStream = mc.func_195551_G().func_199002_a(imageLocation).func_199027_b()) {
                image = ImageIO.read(inputStream);
            }
            
            // ImageIO.read returns null instead of throwing when no installed reader recognises
            // the data, so that case is handled here.
            if (image == null) {
                System.err.println("[TheDB] Failed to read image!");
                return;
            }
            
            System.out.println("[TheDB] Image loaded: " + image.getWidth() + "x" + image.getHeight());
            
            // Save to screenshots folder
            File outputFile = new File(screenshotsDir, "screenshot_DB_001.png");
            // The name is fixed, so each call replaces the file written by the previous call.
            // ImageIO.write returns false when no PNG writer is available.
            boolean written = ImageIO.write(image, "PNG", outputFile);
            
            if (written) {
                System.out.println("[TheDB] ✓ Screenshot saved successfully: " + outputFile.getAbsolutePath());
            } else {
                System.err.println("[TheDB] ✗ Failed to write screenshot file");
            }
            
        } catch (Exception e) {
            // Any exception from resource lookup, decoding or writing ends the method here with a
            // log line and a stack trace, and callers never see it.
            System.err.println("[TheDB] ✗ Screenshot error: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
