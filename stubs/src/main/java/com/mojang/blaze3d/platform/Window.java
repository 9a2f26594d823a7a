// Stand-in for the host (Minecraft 1.20 names): the game window.
package com.mojang.blaze3d.platform;

public class Window extends net.minecraft.client.MainWindow {
    public Window(host.Window window) { super(window); }

    public long m_85439_() { return window.handle; }
    public int m_85445_() { return func_198107_o(); }
    public int m_85446_() { return func_198087_p(); }
}
