// Stand-in for the host (Forge 1.20 names): a registered object, filled when its registry is.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> extends net.minecraftforge.fml.RegistryObject<T> {
    public RegistryObject(ResourceLocation id) { super(id); }
}
