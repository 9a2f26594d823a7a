// Stand-in for the host (Minecraft 1.16 names): particle kinds; particles are drawn by the renderer,
// which the host does not rebuild.
package net.minecraft.particles;

public class ParticleTypes {
    public static final Object field_197599_J = "smoke", field_197601_L = "large_smoke", field_197613_f = "ash", field_197614_g = "mycelium";
}
