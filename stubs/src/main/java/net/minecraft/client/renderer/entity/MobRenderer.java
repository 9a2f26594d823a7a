// Stand-in for the host (Minecraft 1.20 names): draws a mob with a model and a texture. The world is not
// drawn by the host, so a renderer only tells which texture its entities wear.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;

public abstract class MobRenderer<T, M> {
    protected final M model;

    protected MobRenderer(EntityRendererProvider.Context context, M model, float shadow) { this.model = model; }

    public abstract ResourceLocation m_5478_(T entity);
}
