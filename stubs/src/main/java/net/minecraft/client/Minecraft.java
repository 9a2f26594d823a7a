// Stand-in for the host (Minecraft): the client: its window, canvas, level copy, player and screen.
// Fields of both generations that hold the same thing are set together.
package net.minecraft.client;

import java.awt.Color;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    public net.minecraft.client.world.ClientWorld field_71441_e;
    public ClientLevel f_91073_;
    public net.minecraft.client.entity.player.ClientPlayerEntity field_71439_g;
    public LocalPlayer f_91074_;
    public Screen field_71462_r;
    public net.minecraft.client.gui.screens.Screen f_91080_;

    public final host.Window window;
    public final host.Canvas canvas;

    public Minecraft(host.Window window) {
        this.window = window;
        this.canvas = new host.Canvas(window.width, window.height);
        instance = this;
    }

    public static Minecraft func_71410_x() { return instance; }
    public static Minecraft m_91087_() { return instance; }

    public void setLevel(ClientLevel level, LocalPlayer player) {
        field_71441_e = f_91073_ = level;
        field_71439_g = f_91074_ = player;
    }

    public void setScreen(Screen screen) {
        field_71462_r = screen;
        f_91080_ = (net.minecraft.client.gui.screens.Screen) screen;
        host.Out.line("screen: " + (screen == null ? "none" : screen.describe()));
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) f_91073_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame: the backdrop, then what the frame's events draw on the canvas. */
    public void render() {
        canvas.clear(f_91073_ == null ? Color.DARK_GRAY : new Color(0x78A7FF));
    }
}
