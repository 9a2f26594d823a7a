package com.dormevo.thedb.worldgen;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

/**
 * Key of the classic plains biome. The biome itself is data: it is read from
 * data/thedb/worldgen/biome/classic_plains.json in the mod's resources, under this same id.
 */
public class ClassicPlainsBiome {

    /**
     * The namespace and path must match the JSON's location, thedb and classic_plains, or this key
     * finds no biome.
     */
    public static final ResourceKey<Biome> CLASSIC_PLAINS_KEY = ResourceKey.m_135785_(
        net.minecraft.core.registries.Registries.f_256952_,
        new ResourceLocation("thedb", "classic_plains")
    );
}
