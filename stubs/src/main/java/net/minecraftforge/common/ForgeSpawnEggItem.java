// Stand-in for the host (Forge): a spawn egg; used on a block it spawns its entity type there.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;

public class ForgeSpawnEggItem extends net.minecraft.world.item.Item {
    public final Supplier<? extends EntityType<?>> type;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<?>> type, int background, int highlight, Properties properties) {
        super(properties);
        // Colours dropped, unlike Forge.
        this.type = type;
    }
}
