// Stand-in for the host (Forge's registries): ids to objects, in registration order.
package host;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Maps ids to values both ways in registration order, sets the id field of a registered block,
 * item or entity type, and throws on a repeated id.
 */
public class Registry<V> implements IForgeRegistry<V> {
    private final String name;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new LinkedHashMap<>();

    public Registry(String name) { this.name = name; }

    @Override
    public void register(net.minecraft.util.ResourceLocation id, V value) {
        ResourceLocation key = ResourceLocation.of(id);
        if (byId.containsKey(key)) throw new IllegalStateException("Duplicate " + name + " id " + key);
        byId.put(key, value);
        byValue.put(value, key);
        if (value instanceof net.minecraft.block.Block b) b.id = key;
        if (value instanceof net.minecraft.item.Item i) i.id = key;
        if (value instanceof net.minecraft.entity.EntityType<?> t) t.id = key;
    }

    @Override public V getValue(net.minecraft.util.ResourceLocation id) { return byId.get(ResourceLocation.of(id)); }
    @Override public ResourceLocation getKey(V value) { return byValue.get(value); }
    @Override public Collection<V> getValues() { return byId.values(); }
    public Map<ResourceLocation, V> entries() { return byId; }
    public String name() { return name; }
    @Override public String toString() { return name; }
}
