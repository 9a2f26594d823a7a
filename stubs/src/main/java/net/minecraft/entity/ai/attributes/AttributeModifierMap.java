// Stand-in for the host (Minecraft 1.16 names): an entity type's attribute values.
package net.minecraft.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A missing attribute gives its default here; the game's map throws instead.
 */
public class AttributeModifierMap {
    public final Map<Attribute, Double> values;

    public AttributeModifierMap(Map<Attribute, Double> values) { this.values = values; }

    public double get(Attribute a) { return values.getOrDefault(a, a.fallback); }

    public static class MutableAttribute {
        protected final Map<Attribute, Double> values = new LinkedHashMap<>();

        public MutableAttribute func_233815_a_(Attribute a, double value) {
            values.put(a, value);
            return this;
        }

        public AttributeModifierMap func_233813_a_() { return new net.minecraft.world.entity.ai.attributes.AttributeSupplier(new LinkedHashMap<>(values)); }
    }
}
