// Stand-in for the host (Minecraft): the client: window, canvas, level copy, player, screen, options and
// the frame. Fields of both generations that hold the same thing are set together.
package net.minecraft.client;

import java.awt.Color;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.IngameGui;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * Holds the client's state and drives it from outside. tick runs queued tasks, then the level and
 * the screen, between the client tick events. render draws one frame of backdrop, HUD and screen
 * through the render events, and click stands in for mouse input. The world itself is not drawn;
 * only the events for its stages are posted.
 */
public class Minecraft {
    private static Minecraft instance;

    public net.minecraft.client.world.ClientWorld field_71441_e;
    public ClientLevel f_91073_;
    public net.minecraft.client.entity.player.ClientPlayerEntity field_71439_g;
    public LocalPlayer f_91074_;
    public Screen field_71462_r;
    public net.minecraft.client.gui.screens.Screen f_91080_;
    public final Font field_71466_p = new Font(), f_91062_ = field_71466_p;
    public final Options field_71474_y = new Options(), f_91066_ = field_71474_y;
    public final IngameGui field_71456_v = new IngameGui();
    public final net.minecraft.client.renderer.GameRenderer field_71460_t = new net.minecraft.client.renderer.GameRenderer();
    public final File field_71412_D, f_91069_;
    public boolean debugOverlay;
    /** The client's tab list: the names the server added, by player id. */
    public final java.util.Map<java.util.UUID, String> tabList = new java.util.LinkedHashMap<>();
    /** The camera's turn in the last frame, after CameraSetup listeners. */
    public float cameraYaw, cameraPitch, cameraRoll;

    public final host.Window window;
    public final host.Canvas canvas;
    private final com.mojang.blaze3d.platform.Window mainWindow;
    private final com.mojang.blaze3d.pipeline.RenderTarget mainTarget = new com.mojang.blaze3d.pipeline.RenderTarget();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private int canvasTexture;

    public Minecraft(host.Window window, File gameDir) {
        this.window = window;
        this.canvas = new host.Canvas(window.width, window.height);
        this.mainWindow = new com.mojang.blaze3d.platform.Window(window);
        this.field_71412_D = this.f_91069_ = gameDir;
        instance = this;
    }

    public static Minecraft func_71410_x() { return instance; }
    public static Minecraft m_91087_() { return instance; }

    public MainWindow func_228018_at_() { return mainWindow; }
    public com.mojang.blaze3d.platform.Window m_91268_() { return mainWindow; }
    public com.mojang.blaze3d.pipeline.RenderTarget m_91385_() { return mainTarget; }
    /**
     * Each of these calls builds a new manager, buffers or resources object, where the game
     * returns one object that it keeps.
     */
    public net.minecraft.client.renderer.texture.TextureManager func_110434_K() { return new net.minecraft.client.renderer.texture.TextureManager(); }
    public net.minecraft.client.renderer.entity.EntityRendererManager func_175598_ae() { return new net.minecraft.client.renderer.entity.EntityRendererManager(); }
    public RenderTypeBuffers func_228019_au_() { return new RenderTypeBuffers(); }
    public Resources func_195551_G() { return new Resources(); }
    public String func_175600_c() { return host.Game.VERSION; }

    /** Runs the task on the client thread, at the start of the next client tick. */
    public void execute(Runnable task) { tasks.add(task); }

    public void setLevel(ClientLevel level, LocalPlayer player) {
        field_71441_e = f_91073_ = level;
        field_71439_g = f_91074_ = player;
    }

    public void func_147108_a(Screen screen) { setScreen(screen); }
    public void m_91152_(net.minecraft.client.gui.screens.Screen screen) { setScreen(screen); }

    /** Opens a screen (null closes it): the opening events may put another in its place, then it is built. */
    public void setScreen(Screen screen) {
        // With no level, a null screen becomes the title screen; the game also turns a null screen
        // into the death screen for a dead player, which this stub does not.
        if (screen == null && f_91073_ == null) screen = new net.minecraft.client.gui.screens.TitleScreen();
        if (screen == null || screen instanceof net.minecraft.client.gui.screens.Screen) {
            ScreenEvent.Opening opening = new ScreenEvent.Opening(f_91080_, (net.minecraft.client.gui.screens.Screen) screen);
            if (MinecraftForge.EVENT_BUS.post(opening)) return;
            screen = opening.getNewScreen();
        }
        GuiOpenEvent open = new GuiOpenEvent(screen);
        if (MinecraftForge.EVENT_BUS.post(open)) return;
        screen = open.getGui();
        // The old screen is not told that it is closing, unlike in the game, which tells it before
        // switching.
        field_71462_r = screen;
        f_91080_ = screen instanceof net.minecraft.client.gui.screens.Screen s ? s : null;
        if (screen != null) {
            screen.func_231158_b_(this, mainWindow.func_198107_o(), mainWindow.func_198087_p());
            MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Post(screen, new ArrayList<>(screenWidgets(screen))));
            if (f_91080_ != null) MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(f_91080_));
        }
        host.Out.line("screen: " + (screen == null ? "none" : screen.describe()));
    }

    private static List<net.minecraft.client.gui.widget.Widget> screenWidgets(Screen screen) {
        List<net.minecraft.client.gui.widget.Widget> out = new ArrayList<>();
        screen.listeners().forEach(l -> { if (l instanceof net.minecraft.client.gui.widget.Widget w) out.add(w); });
        return out;
    }

    /** A click on the open screen at GUI coordinates; the click events may stop it. */
    public void click(double x, double y) {
        Screen screen = field_71462_r;
        if (screen == null) return;
        if (MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.MouseClickedEvent.Pre(screen, x, y))) return;
        if (f_91080_ != null && MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(f_91080_, x, y))) return;
        screen.func_231044_a_(x, y, 0);
    }

    public void tick() {
        // Queued tasks run only here, even when execute was called on the client thread, where the
        // game would run the task at once.
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) f_91073_.tick();
        if (field_71462_r != null) field_71462_r.func_231023_e_();
        // The in-bed screen closes once the player is out of bed.
        if (field_71462_r instanceof net.minecraft.client.gui.screens.InBedChatScreen && (f_91074_ == null || !f_91074_.func_70608_bn())) setScreen(null);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame: the backdrop, the world's stages, the HUD with its overlay events, the screen; then the window is watched. */
    public void render() {
        host.Out.frameText.clear();
        host.Out.frameImages.clear();
        // The partial tick is always 1, where the game passes the fraction of a tick that has
        // passed between frames.
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, 1f));
        Color backdrop = f_91073_ == null ? Color.DARK_GRAY : new Color(0x78A7FF);
        canvas.clear(backdrop);
        // The window's own frame shows the same backdrop, for passes drawn over the level.
        GL11.glClearColor(backdrop.getRed() / 255f, backdrop.getGreen() / 255f, backdrop.getBlue() / 255f, 1f);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        PoseStack ms = new PoseStack();
        if (f_91074_ != null) {
            EntityViewRenderEvent.CameraSetup camera = new EntityViewRenderEvent.CameraSetup(f_91074_.field_70177_z, f_91074_.field_70125_A, 0);
            MinecraftForge.EVENT_BUS.post(camera);
            cameraYaw = camera.getYaw();
            cameraPitch = camera.getPitch();
            cameraRoll = camera.getRoll();
            MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(ms, 1f));
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_LEVEL));
            if (!MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(ms, 1f))) {
                if (debugOverlay) drawDebug(ms);
                MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(ms, 1f));
                MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(new GuiGraphics(ms)));
            }
        }
        if (field_71462_r != null) {
            field_71462_r.func_230430_a_(ms, 0, 0, 1f);
            if (f_91080_ != null) MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(f_91080_, new GuiGraphics(ms)));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, 1f));
        window.watch();
    }

    /** The debug overlay: its left lines, as the DebugText event leaves them. */
    private void drawDebug(PoseStack ms) {
        net.minecraft.server.MinecraftServer server = host.Game.get().server;
        // Only these four left lines and one right line go to the DebugText event; the game's
        // debug screen has many more.
        List<String> left = new ArrayList<>(List.of("Minecraft " + host.Game.VERSION + " (" + host.Game.VERSION + "/forge)",
                String.format("Integrated server @ %.1f ms ticks", server == null ? 0 : server.tickMillis),
                String.format("XYZ: %.3f / %.5f / %.3f", f_91074_.x(), f_91074_.y(), f_91074_.z()),
                "Biome: " + host.Game.get().biomeAt(f_91073_, (int) Math.floor(f_91074_.x()), (int) Math.floor(f_91074_.z())).m_135782_()));
        List<String> right = new ArrayList<>(List.of("Java: " + System.getProperty("java.version")));
        MinecraftForge.EVENT_BUS.post(new CustomizeGuiOverlayEvent.DebugText(left, right));
        for (int i = 0; i < left.size(); i++) host.Draw.text(ms, left.get(i), 2, 2 + i * 9, 0xFFE0E0E0, false);
        for (int i = 0; i < right.size(); i++) host.Draw.text(ms, right.get(i), mainWindow.func_198107_o() - 2 - host.Draw.width(right.get(i)), 2 + i * 9, 0xFFE0E0E0, false);
    }

    /** The main render target's GL texture, filled with the canvas as it is now. */
    public int canvasTexture() {
        if (canvasTexture == 0) canvasTexture = GL11.glGenTextures();
        int w = canvas.image.getWidth(), h = canvas.image.getHeight();
        int[] argb = canvas.image.getRGB(0, 0, w, h, null, 0, w);
        ByteBuffer rgba = BufferUtils.createByteBuffer(w * h * 4);
        for (int y = h - 1; y >= 0; y--) {
            for (int x = 0; x < w; x++) {
                int p = argb[y * w + x];
                rgba.put((byte) (p >> 16)).put((byte) (p >> 8)).put((byte) p).put((byte) (p >>> 24));
            }
        }
        rgba.flip();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, canvasTexture);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, w, h, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, rgba);
        return canvasTexture;
    }

    /** The buffers of world drawing. */
    public static class RenderTypeBuffers {
        public net.minecraft.client.renderer.IRenderTypeBuffer.Impl func_228487_b_() { return new net.minecraft.client.renderer.IRenderTypeBuffer.Impl(); }
    }

    /** The game's resources: the files under assets/ on the class path. */
    public static class Resources {
        /**
         * Only assets on the class path are found; there are no resource packs to search.
         */
        public Resource func_199002_a(net.minecraft.util.ResourceLocation id) throws java.io.FileNotFoundException {
            String path = "assets/" + id.func_110624_b() + "/" + id.func_110623_a();
            if (Minecraft.class.getClassLoader().getResource(path) == null) throw new java.io.FileNotFoundException(id.toString());
            return new Resource(path);
        }
    }

    public record Resource(String path) {
        public java.io.InputStream func_199027_b() { return Minecraft.class.getClassLoader().getResourceAsStream(path); }
    }
}
