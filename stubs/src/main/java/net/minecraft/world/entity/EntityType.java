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

    /** Makes a new entity of this type in the level. */
    public T make(World level) { return maker.apply(this, level); }
}
