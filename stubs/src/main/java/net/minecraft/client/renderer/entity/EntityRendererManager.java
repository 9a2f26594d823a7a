// Stand-in for the host (Minecraft 1.16 names): finds the renderer of an entity; players get the player
// renderer.
package net.minecraft.client.renderer.entity;

public class EntityRendererManager {
    private final PlayerRenderer players = new PlayerRenderer();

    public Object func_78713_a(net.minecraft.entity.Entity entity) {
        return entity instanceof net.minecraft.entity.player.PlayerEntity ? players : net.minecraftforge.client.event.EntityRenderersEvent.RENDERERS.get(entity.type());
    }
}
