// Stand-in for the host (Minecraft 1.20 names): one player's advancement progress.
package net.minecraft.server;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;

public class PlayerAdvancements extends net.minecraft.advancements.PlayerAdvancements {
    public PlayerAdvancements(net.minecraft.server.level.ServerPlayer player) { super(player); }

    /**
     * A new progress object is made on each call, where Minecraft returns the one it keeps.
     */
    public AdvancementProgress m_135996_(Advancement a) { return new AdvancementProgress(a, of(a)); }
    public boolean m_135988_(Advancement a, String criterion) { return func_192750_a(a, criterion); }
    public boolean m_135998_(Advancement a, String criterion) { return of(a).remove(criterion); }
}
