// Stand-in for the host (the renderer): GUI and HUD drawing goes onto this one Java2D canvas, written
// out as PNG by the screenshot verb. The world itself is not drawn: it shows as a plain backdrop.
package host;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

public final class Canvas {
    public final BufferedImage image;
    public final Graphics2D g;

    public Canvas(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
    }

    public void clear(Color backdrop) {
        g.setTransform(new java.awt.geom.AffineTransform());
        g.setComposite(java.awt.AlphaComposite.Src);
        g.setColor(backdrop);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setComposite(java.awt.AlphaComposite.SrcOver);
    }

    public void save(Path file) throws IOException {
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        ImageIO.write(image, "png", file.toFile());
    }
}
