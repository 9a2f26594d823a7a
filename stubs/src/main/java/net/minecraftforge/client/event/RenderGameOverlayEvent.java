// Stand-in for the host (Forge 1.16 names): the HUD is drawn; Pre before it, Post after it.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraftforge.eventbus.api.Event;

public class RenderGameOverlayEvent extends Event {
    public enum ElementType { ALL }

    private final MatrixStack ms;
    private final float partialTicks;

    public RenderGameOverlayEvent(MatrixStack ms, float partialTicks) {
        this.ms = ms;
        this.partialTicks = partialTicks;
    }

    public MatrixStack getMatrixStack() { return ms; }
    public float getPartialTicks() { return partialTicks; }
    /**
     * This stub always gives ALL, unlike Forge, where the type names the HUD element being drawn.
     */
    public ElementType getType() { return ElementType.ALL; }

    public static class Pre extends RenderGameOverlayEvent {
        public Pre(MatrixStack ms, float partialTicks) { super(ms, partialTicks); }
    }

    public static class Post extends RenderGameOverlayEvent {
        public Post(MatrixStack ms, float partialTicks) { super(ms, partialTicks); }
    }
}
