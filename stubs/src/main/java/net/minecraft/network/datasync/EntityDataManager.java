// Stand-in for the host (Minecraft 1.16 names): an entity's synced values; the client's copy of the entity
// takes them over with the rest of its state. The 1.20 SynchedEntityData is the same store.
package net.minecraft.network.datasync;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class EntityDataManager {
    protected static final AtomicInteger NEXT = new AtomicInteger();
    public final Map<Integer, Object> values = new HashMap<>();

    /**
     * Owner ignored: one global counter, unlike Minecraft's per-class ids.
     */
    public static <T> DataParameter<T> func_187226_a(Class<?> owner, IDataSerializer<T> kind) { return new DataParameter<>(NEXT.getAndIncrement()); }

    public <T> void func_187214_a(DataParameter<T> key, T value) { values.put(key.id(), value); }
    public <T> void func_187227_b(DataParameter<T> key, T value) { values.put(key.id(), value); }

    @SuppressWarnings("unchecked")
    public <T> T func_187225_a(DataParameter<T> key) { return (T) values.get(key.id()); }
}
