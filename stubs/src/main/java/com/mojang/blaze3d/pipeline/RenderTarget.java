// Stand-in for the host (Minecraft 1.20 names): the main render target: a real GL texture, filled from the
// canvas when it is asked for, so a shader pass samples what the frame shows.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    public int m_83975_() { return host.Game.get().client.canvasTexture(); }
}
