// Stand-in for the host (Minecraft 1.20 names): the loaded advancements.
package net.minecraft.server;

import net.minecraft.advancements.Advancement;

public class ServerAdvancementManager extends net.minecraft.advancements.AdvancementManager {
    public Advancement m_136041_(net.minecraft.util.ResourceLocation id) { return func_192778_a(id); }
}
