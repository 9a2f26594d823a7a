// Stand-in for the host (Minecraft 1.20 names): an entity's synced values; the client's copy of the entity
// takes them over with the rest of its state. It is the store of the 1.16 EntityDataManager too.
package net.minecraft.network.syncher;

public class SynchedEntityData extends net.minecraft.network.datasync.EntityDataManager {
    /**
     * Global counter; Minecraft numbers per class instead.
     */
    public static <T> EntityDataAccessor<T> m_135353_(Class<?> owner, Class<T> kind) { return new EntityDataAccessor<>(NEXT.getAndIncrement()); }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { values.put(key.id(), value); }
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { values.put(key.id(), value); }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) { return (T) values.get(key.id()); }
}
