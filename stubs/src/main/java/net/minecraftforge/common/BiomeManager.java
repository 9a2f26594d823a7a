// Stand-in for the host (Forge): the weighted biome lists the overworld picks its regions' biomes from.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public class BiomeManager {
    public enum BiomeType { DESERT, WARM, COOL, ICY }

    public record BiomeEntry(ResourceKey<Biome> key, int weight) {}

    private static final Map<BiomeType, List<BiomeEntry>> LISTS = new EnumMap<>(BiomeType.class);

    static {
        // Forge starts these lists with more vanilla biomes, ICY included; here three, weight 10
        // each.
        for (BiomeType t : BiomeType.values()) LISTS.put(t, new ArrayList<>());
        addBiome(BiomeType.WARM, new BiomeEntry(vanilla("plains"), 10));
        addBiome(BiomeType.COOL, new BiomeEntry(vanilla("forest"), 10));
        addBiome(BiomeType.DESERT, new BiomeEntry(vanilla("desert"), 10));
    }

    private static ResourceKey<Biome> vanilla(String path) {
        return ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_256952_, new ResourceLocation("minecraft", path));
    }

    public static boolean addBiome(BiomeType type, BiomeEntry entry) { return LISTS.get(type).add(entry); }

    /** The biome of a region: a pick from all lists, weighted, by a number fixed for that region. */
    public static ResourceKey<Biome> pick(long regionHash) {
        List<BiomeEntry> all = new ArrayList<>();
        LISTS.values().forEach(all::addAll);
        int total = all.stream().mapToInt(BiomeEntry::weight).sum();
        int n = (int) Math.floorMod(regionHash, (long) total);
        for (BiomeEntry e : all) {
            n -= e.weight();
            if (n < 0) return e.key();
        }
        return all.get(0).key();
    }
}
