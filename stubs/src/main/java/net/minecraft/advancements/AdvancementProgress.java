// Stand-in for the host (Minecraft): which criteria of an advancement a player has done.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * isDone is true when there are no requirement groups, while the game never counts such progress
 * as done.
 */
public class AdvancementProgress {
    private final Advancement advancement;
    private final Set<String> done;

    public AdvancementProgress(Advancement advancement, Set<String> done) {
        this.advancement = advancement;
        this.done = done;
    }

    public boolean isDone() { return advancement.requirements.stream().allMatch(group -> group.stream().anyMatch(done::contains)); }
    public Iterable<String> m_8220_() { return new ArrayList<>(done); }

    public Iterable<String> m_8219_() {
        List<String> left = new ArrayList<>(advancement.func_192073_f().keySet());
        left.removeAll(done);
        return left;
    }
}
