// Stand-in for the host (Forge): the game's registries.
package net.minecraftforge.registries;

import host.Registry;

public class ForgeRegistries {
    public static final IForgeRegistry<net.minecraft.world.level.block.Block> BLOCKS = new Registry<>("block");
    public static final IForgeRegistry<net.minecraft.world.item.Item> ITEMS = new Registry<>("item");
    public static final IForgeRegistry<net.minecraft.world.entity.EntityType<?>> ENTITY_TYPES = new Registry<>("entity_type");
    public static final IForgeRegistry<net.minecraft.world.entity.EntityType<?>> ENTITIES = ENTITY_TYPES;
    public static final IForgeRegistry<net.minecraft.sounds.SoundEvent> SOUND_EVENTS = new Registry<>("sound_event");

    /** In the order the game fills them: blocks before items, so an item's supplier can read its block. */
    public static final IForgeRegistry<?>[] ALL = { BLOCKS, ITEMS, ENTITY_TYPES, SOUND_EVENTS };

    /** The type of a registry's entries. */
    public static Class<?> typeOf(IForgeRegistry<?> registry) {
        if (registry == BLOCKS) return net.minecraft.world.level.block.Block.class;
        if (registry == ITEMS) return net.minecraft.world.item.Item.class;
        if (registry == ENTITY_TYPES) return net.minecraft.world.entity.EntityType.class;
        return net.minecraft.sounds.SoundEvent.class;
    }
}
