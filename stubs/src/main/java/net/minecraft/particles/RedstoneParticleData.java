// Stand-in for the host (Minecraft 1.16 names): coloured dust particles.
package net.minecraft.particles;

/**
 * Scale isn't clamped here; Minecraft clamps it to 0.01–4.
 */
public record RedstoneParticleData(float red, float green, float blue, float scale) {
}
