// Stand-in for the host (Minecraft 1.20 names): an entity's synced values; the client's copy of the entity
// takes them over with the rest of its state.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SynchedEntityData {
    private static final AtomicInteger NEXT = new AtomicInteger();
    public final Map<Integer, Object> values = new HashMap<>();

    public static <T> EntityDataAccessor<T> m_135353_(Class<?> owner, Class<T> kind) { return new EntityDataAccessor<>(NEXT.getAndIncrement()); }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { values.put(key.id(), value); }
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { values.put(key.id(), value); }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) { return (T) values.get(key.id()); }
}
