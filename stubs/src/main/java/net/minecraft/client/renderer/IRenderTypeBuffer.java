// Stand-in for the host (Minecraft 1.16 names): the buffers world drawing goes into; the host draws no
// world, so ending a batch does nothing.
package net.minecraft.client.renderer;

public interface IRenderTypeBuffer {
    class Impl implements IRenderTypeBuffer {
        public void func_228461_a_() {}
    }
}
