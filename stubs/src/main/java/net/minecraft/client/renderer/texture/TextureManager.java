// Stand-in for the host (Minecraft 1.16 names): binds the texture for the next GUI draw.
package net.minecraft.client.renderer.texture;

public class TextureManager {
    public void func_110577_a(net.minecraft.util.ResourceLocation texture) { host.Draw.bound = texture.toString(); host.Draw.texture(host.Draw.bound); }
}
