// Stand-in for the host (Minecraft 1.16 names): a kind of entity, which makes its entities.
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

    @Override public String toString() { return String.valueOf(id); }
}
