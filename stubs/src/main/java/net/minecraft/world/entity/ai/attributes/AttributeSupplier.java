// Stand-in for the host (Minecraft 1.20 names): an entity type's attribute values.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;

public class AttributeSupplier extends net.minecraft.entity.ai.attributes.AttributeModifierMap {
    public AttributeSupplier(Map<net.minecraft.entity.ai.attributes.Attribute, Double> values) { super(values); }

    public static class Builder extends net.minecraft.entity.ai.attributes.AttributeModifierMap.MutableAttribute {
        public Builder m_22268_(Attribute a, double value) {
            func_233815_a_(a, value);
            return this;
        }

        public AttributeSupplier m_22265_() { return (AttributeSupplier) func_233813_a_(); }
    }
}
