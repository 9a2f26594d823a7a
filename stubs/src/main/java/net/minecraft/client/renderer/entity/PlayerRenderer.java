// Stand-in for the host (Minecraft 1.16 names): draws a player figure; the host notes the figure in the
// frame's drawn text, as it draws no world.
package net.minecraft.client.renderer.entity;

public class PlayerRenderer {
    public void func_225623_a_(net.minecraft.entity.Entity entity, float yaw, float partialTicks, com.mojang.blaze3d.matrix.MatrixStack ms,
                               net.minecraft.client.renderer.IRenderTypeBuffer buffer, int light) {
        host.Out.frameText.add("figure: " + entity.func_200200_C_().getString());
    }
}
