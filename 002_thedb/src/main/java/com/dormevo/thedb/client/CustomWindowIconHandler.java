package com.dormevo.thedb.client;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.lwjgl.BufferUtils;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWImage;

/**
 * Replaces the game window's icon with the mod's icon texture. Errors are logged and swallowed,
 * leaving the current icon in place.
 */
@OnlyIn(Dist.CLIENT)
public class CustomWindowIconHandler {

    /**
     * Read straight from the classpath rather than through the resource manager, so it works
     * during client setup before resources are reloaded.
     */
    private static final String ICON_PATH = "/assets/thedb/textures/gui/icon.png";

    /**
     * GLFW requires glfwSetWindowIcon to be called on the main thread, so this must run there.
     */
    public static void setCustomIcon() {
        try {
            BufferedImage image;
            // The stream is closed before any decode result is checked.
            try (InputStream in = CustomWindowIconHandler.class.getResourceAsStream(ICON_PATH)) {
                if (in == null) {
                    System.err.println("[TheDB] Window icon not found: " + ICON_PATH);
                    return;
                }
                image = ImageIO.read(in);
            }
            // ImageIO.read returns null when no reader accepts the data.
            if (image == null) {
                System.err.println("[TheDB] Failed to read window icon: " + ICON_PATH);
                return;
            }

            int width = image.getWidth();
            int height = image.getHeight();
            ByteBuffer pixels = toRgba(image);

            long windowHandle = Minecraft.m_91087_().m_91268_().m_85439_();
            // GLFW copies the pixels during the call, so the struct buffer can be freed right
            // after it.
            try (GLFWImage.Buffer icons = GLFWImage.malloc(1)) {
                icons.get(0).set(width, height, pixels);
                GLFW.glfwSetWindowIcon(windowHandle, icons);
            }
        } catch (Exception e) {
            System.err.println("[TheDB] Failed to set the custom window icon:");
            e.printStackTrace();
        }
    }

    /**
     * GLFW expects 8-bit RGBA rows from the top-left corner; getRGB gives packed ARGB in the same
     * row order.
     */
    private static ByteBuffer toRgba(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        // getRGB converts any colour model, such as palette or grayscale, to packed ARGB.
        int[] argb = image.getRGB(0, 0, width, height, null, 0, width);
        // GLFW reads native memory, so the buffer must be direct. A 32x32 icon takes 32*32*4 =
        // 4096 bytes.
        ByteBuffer buffer = BufferUtils.createByteBuffer(width * height * 4);
        for (int pixel : argb) {
            // For example, the pixel 0x80FF2010 is written as R 0xFF, G 0x20, B 0x10, A 0x80.
            buffer.put((byte) ((pixel >> 16) & 0xFF)); // red
            buffer.put((byte) ((pixel >> 8) & 0xFF));  // green
            buffer.put((byte) (pixel & 0xFF));         // blue
            buffer.put((byte) ((pixel >> 24) & 0xFF)); // alpha
        }
        // Sets position to 0 and limit to the bytes written, so the image is read from the start.
        buffer.flip();
        return buffer;
    }
}
