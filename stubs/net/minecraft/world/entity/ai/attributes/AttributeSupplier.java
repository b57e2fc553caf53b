// Stand-in for Minecraft's AttributeSupplier: base values by attribute name.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<String, Double> values;

    private AttributeSupplier(Map<String, Double> values) {
        this.values = values;
    }

    public double getValue(String attribute) {
        // An unknown attribute gives 0 here; Minecraft's throws instead.
        return values.getOrDefault(attribute, 0.0);
    }

    public static class Builder {
        private final Map<String, Double> values = new HashMap<>();

        public Builder add(String attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public AttributeSupplier build() {
            return new AttributeSupplier(Map.copyOf(values));
        }
    }
}
