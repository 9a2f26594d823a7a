// Stand-in for the host (Minecraft): an advancement loaded from a data file: its id, title and criteria.
package net.minecraft.advancements;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Advancement {
    public final ResourceLocation id;
    public final String title;
    private final Map<String, Object> criteria;
    /** Each group needs one of its criteria done. */
    public final List<List<String>> requirements;

    public Advancement(ResourceLocation id, String title, Map<String, Object> criteria, List<List<String>> requirements) {
        this.id = id;
        this.title = title;
        this.criteria = criteria;
        this.requirements = requirements;
    }

    public Map<String, Object> func_192073_f() { return criteria; }
}
