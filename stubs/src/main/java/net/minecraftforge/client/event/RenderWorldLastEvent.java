// Stand-in for the host (Forge 1.16 names): the world has been drawn.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraftforge.eventbus.api.Event;

public class RenderWorldLastEvent extends Event {
    private final MatrixStack ms;
    private final float partialTicks;

    public RenderWorldLastEvent(MatrixStack ms, float partialTicks) {
        this.ms = ms;
        this.partialTicks = partialTicks;
    }

    public MatrixStack getMatrixStack() { return ms; }
    public float getPartialTicks() { return partialTicks; }
}
