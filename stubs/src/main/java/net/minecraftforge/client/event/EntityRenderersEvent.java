// Stand-in for the host (Forge 1.20 names): renderers are registered for entity types.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraftforge.eventbus.api.Event;

public class EntityRenderersEvent extends Event {
    /** The renderer made for each registered type. */
    public static final Map<net.minecraft.entity.EntityType<?>, MobRenderer<?, ?>> RENDERERS = new LinkedHashMap<>();

    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends net.minecraft.entity.Entity> void registerEntityRenderer(net.minecraft.world.entity.EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            // Builds now; Forge keeps the provider for later.
            RENDERERS.put(type, provider.create(new EntityRendererProvider.Context()));
        }
    }
}
