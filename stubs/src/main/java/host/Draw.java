// Stand-in for the host (the GUI renderer): GUI drawing in scaled GUI units onto the canvas: fills, text,
// and textures read from the class path (a missing texture is logged once and draws as a grey box).
package host;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

public final class Draw {
    /**
     * The GUI scale is fixed at 2 here, unlike the game, where it follows the GUI scale option and
     * the window size.
     */
    public static final int SCALE = 2;
    private static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
    private static final Map<String, BufferedImage> TEXTURES = new HashMap<>();
    private static final BufferedImage PLACEHOLDER = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
    /** The texture bound for the next textured draw. */
    public static String bound;

    static {
        PLACEHOLDER.setRGB(0, 0, 0xFF808080);
    }

    private Draw() {}

    private static Graphics2D g(MatrixStack ms) {
        Graphics2D g = Game.get().client.canvas.g;
        AffineTransform t = AffineTransform.getScaleInstance(SCALE, SCALE);
        if (ms != null) t.concatenate(ms.last());
        g.setTransform(t);
        g.setComposite(AlphaComposite.SrcOver);
        return g;
    }

    private static Color color(int argb) {
        int a = argb >>> 24;
        if ((argb & 0xFC000000) == 0) a = 255;
        return new Color((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF, a);
    }

    public static void fill(MatrixStack ms, int x1, int y1, int x2, int y2, int argb) {
        Graphics2D g = g(ms);
        g.setColor(color(argb));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public static void gradient(MatrixStack ms, int x1, int y1, int x2, int y2, int top, int bottom) {
        Graphics2D g = g(ms);
        g.setPaint(new java.awt.GradientPaint(0, y1, color(top), 0, y2, color(bottom)));
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    /** Text drawn by its top-left corner; returns the x after it. */
    public static int text(MatrixStack ms, String text, float x, float y, int argb, boolean shadow) {
        Graphics2D g = g(ms);
        g.setFont(FONT);
        FontMetrics fm = g.getFontMetrics();
        // Section-sign formatting codes are stripped, and the text is drawn in a system sans-serif
        // font; the game's own font renderer instead colours and styles text by those codes, in
        // its bitmap font.
        String plain = text.replaceAll("\u00a7.", "");
        if (shadow) {
            g.setColor(color((argb & 0xFCFCFC) >> 2 | argb & 0xFF000000));
            g.drawString(plain, x + 1, y + 1 + fm.getAscent());
        }
        g.setColor(color(argb));
        g.drawString(plain, x, y + fm.getAscent());
        Out.frameText.add(plain);
        return (int) x + width(plain);
    }

    public static int width(String text) {
        return Game.get().client.canvas.g.getFontMetrics(FONT).stringWidth(text.replaceAll("\u00a7.", ""));
    }

    public static BufferedImage texture(String id) {
        return TEXTURES.computeIfAbsent(id, k -> {
            net.minecraft.resources.ResourceLocation rl = new net.minecraft.resources.ResourceLocation(k);
            try (InputStream in = Draw.class.getClassLoader().getResourceAsStream("assets/" + rl.func_110624_b() + "/" + rl.func_110623_a())) {
                BufferedImage img = in == null ? null : ImageIO.read(in);
                if (img == null) Out.line("missing texture: " + k);
                return img == null ? PLACEHOLDER : img;
            } catch (java.io.IOException e) {
                return PLACEHOLDER;
            }
        });
    }

    /** Draws part of a texture (u, v, size in texture pixels of a texture of the given size) into the box. */
    public static void blit(MatrixStack ms, String id, int x, int y, int w, int h, float u, float v, int uw, int vh, int tw, int th) {
        BufferedImage img = texture(id == null ? "minecraft:missing" : id);
        if (img != PLACEHOLDER) Out.frameImages.add(id);
        Graphics2D g = g(ms);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0f, Math.min(1f, RenderSystem.alpha))));
        // A missing texture fills the whole box with one stretched grey pixel, unlike the game,
        // whose missing texture is a magenta and black checkerboard.
        if (img == PLACEHOLDER) {
            g.drawImage(img, x, y, w, h, null);
            return;
        }
        double sx = img.getWidth() / (double) tw, sy = img.getHeight() / (double) th;
        g.drawImage(img, x, y, x + w, y + h, (int) (u * sx), (int) (v * sy), (int) ((u + uw) * sx), (int) ((v + vh) * sy), null);
    }
}
