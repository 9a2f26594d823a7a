// Stand-in for the host (Minecraft 1.20 names): a kind of entity, which makes its entities.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T> extends net.minecraft.entity.EntityType<T> {
    /** Players are made by the server when they log in, never by their type. */
    public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER = vanilla("player", (t, w) -> null, 0.6f, 1.8f);

    public EntityType(BiFunction<EntityType<T>, World, T> maker, float width, float height) { super(maker, width, height); }

    /** A vanilla type, registered under minecraft:path. */
    public static <T> EntityType<T> vanilla(String path, BiFunction<EntityType<T>, World, T> maker, float width, float height) {
        EntityType<T> type = new EntityType<>(maker, width, height);
        ForgeRegistries.ENTITY_TYPES.register(new net.minecraft.resources.ResourceLocation("minecraft", path), type);
        return type;
    }

    public T m_20615_(net.minecraft.world.level.Level level) { return func_200721_a(level); }

    /** Makes a new entity of this type in the level. */
    public T make(World level) { return func_200721_a(level); }

    public interface EntityFactory<T> {
        T m_20721_(EntityType<T> type, net.minecraft.world.level.Level level);
    }

    public static class Builder<T> extends net.minecraft.entity.EntityType.Builder<T> {
        private Builder(BiFunction<EntityType<T>, World, T> maker) { super(maker); }

        public static <T> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            // The category is ignored here; vanilla keeps it as the type's spawn category.
            return new Builder<>((type, world) -> factory.m_20721_(type, (net.minecraft.world.level.Level) world));
        }

        public Builder<T> m_20699_(float w, float h) {
            func_220321_a(w, h);
            return this;
        }

        public EntityType<T> m_20712_(String id) { return func_206830_a(id); }
    }
}
