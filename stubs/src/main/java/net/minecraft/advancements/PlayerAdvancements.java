// Stand-in for the host (Minecraft 1.16 names): one player's advancement progress. Completing the last
// criterion makes the advancement, which the player sees.
package net.minecraft.advancements;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class PlayerAdvancements {
    protected final net.minecraft.server.level.ServerPlayer player;
    protected final Map<Advancement, Set<String>> done = new HashMap<>();

    public PlayerAdvancements(net.minecraft.server.level.ServerPlayer player) { this.player = player; }

    protected Set<String> of(Advancement a) { return done.computeIfAbsent(a, k -> new LinkedHashSet<>()); }

    public boolean func_192750_a(Advancement a, String criterion) {
        boolean wasDone = new AdvancementProgress(a, of(a)).isDone();
        if (!a.func_192073_f().containsKey(criterion) || !of(a).add(criterion)) return false;
        if (!wasDone && new AdvancementProgress(a, of(a)).isDone()) host.Out.to(player, "advancement: " + a.id + " [" + a.title + "]");
        return true;
    }
}
