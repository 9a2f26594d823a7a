// Stand-in for the host (Minecraft 1.16 names): the game renderer's camera, at the local player's eyes.
package net.minecraft.client.renderer;

public class GameRenderer {
    public ActiveRenderInfo func_215316_n() { return new ActiveRenderInfo(); }

    public static class ActiveRenderInfo {
        /**
         * Always the player's eyes here; Minecraft's camera moves away from them in third person.
         */
        public net.minecraft.util.math.vector.Vector3d func_216785_c() {
            net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.func_71410_x();
            return mc.f_91074_ == null ? net.minecraft.util.math.vector.Vector3d.field_186680_a : mc.f_91074_.func_174824_e(1f);
        }
    }
}
