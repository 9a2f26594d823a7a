// Stand-in for the host (Minecraft 1.20 names): makes an entity renderer from the client's context.
package net.minecraft.client.renderer.entity;

public interface EntityRendererProvider<T> {
    MobRenderer<?, ?> create(Context context);

    class Context {
        public String m_174023_(String layer) { return layer; }
    }
}
