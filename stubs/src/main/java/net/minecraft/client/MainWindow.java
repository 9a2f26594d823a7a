// Stand-in for the host (Minecraft 1.16 names): the game window, with its GUI-scaled size.
package net.minecraft.client;

public class MainWindow {
    protected final host.Window window;

    public MainWindow(host.Window window) { this.window = window; }

    public int func_198107_o() { return window.width / host.Draw.SCALE; }
    public int func_198087_p() { return window.height / host.Draw.SCALE; }
    public long func_198092_i() { return window.handle; }
}
