// Stand-in for the host (Minecraft 1.16 names): a kind of entity, which makes its entities; built with its
// Builder as the mod's registers do.
package net.minecraft.entity;

import java.util.function.BiFunction;

import net.minecraft.world.World;

public class EntityType<T> {
    public static final net.minecraft.world.entity.EntityType<net.minecraft.entity.monster.CreeperEntity> field_200797_k =
            net.minecraft.world.entity.EntityType.vanilla("creeper", net.minecraft.entity.monster.CreeperEntity::new, 0.6f, 1.7f);

    protected final BiFunction<net.minecraft.world.entity.EntityType<T>, World, T> maker;
    public final float width, height;
    /** Set by the registry when the type is registered. */
    public net.minecraft.resources.ResourceLocation id;

    protected EntityType(BiFunction<net.minecraft.world.entity.EntityType<T>, World, T> maker, float width, float height) {
        this.maker = maker;
        this.width = width;
        this.height = height;
    }

    /** Makes a new entity of this type for the level; it is not added yet. */
    public T func_200721_a(World world) { return maker.apply((net.minecraft.world.entity.EntityType<T>) this, world); }

    @Override public String toString() { return String.valueOf(id); }

    public interface IFactory<T> {
        T create(EntityType<T> type, World world);
    }

    public static class Builder<T> {
        protected final BiFunction<net.minecraft.world.entity.EntityType<T>, World, T> maker;
        protected float width = 0.6f, height = 1.8f;

        protected Builder(BiFunction<net.minecraft.world.entity.EntityType<T>, World, T> maker) { this.maker = maker; }

        /**
         * The classification is ignored here; Minecraft's builder keeps it as the type's spawn
         * class.
         */
        public static <T> Builder<T> func_220322_a(IFactory<T> factory, EntityClassification classification) {
            return new Builder<>((type, world) -> factory.create(type, world));
        }

        public Builder<T> func_220321_a(float w, float h) {
            width = w;
            height = h;
            return this;
        }

        /** Tracking range and update interval: every entity here is tracked everywhere, every tick. */
        public Builder<T> func_233606_a_(int range) { return this; }
        public Builder<T> func_233608_b_(int interval) { return this; }

        public net.minecraft.world.entity.EntityType<T> func_206830_a(String id) { return new net.minecraft.world.entity.EntityType<>(maker, width, height); }
    }
}
