// Stand-in for the host (Minecraft 1.20 names): the keys of the registries the mod names.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class Registries {
    public static final ResourceKey<Registry<Level>> f_256858_ = ResourceKey.registry("dimension");
    public static final ResourceKey<Registry<Level>> DIMENSION = f_256858_;
    public static final ResourceKey<Registry<Biome>> f_256952_ = ResourceKey.registry("worldgen/biome");
}
