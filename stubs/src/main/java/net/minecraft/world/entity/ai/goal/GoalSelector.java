// Stand-in for the host (Minecraft 1.20 names): a mob's goals by priority; the first that can run does.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private record Entry(int priority, Goal goal) {}

    private final List<Entry> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(Entry::priority));
    }

    /**
     * Runs one goal; vanilla runs non-clashing ones together.
     */
    public void tick() {
        for (Entry e : goals) {
            if (e.goal.canUse()) {
                e.goal.tick();
                return;
            }
        }
    }
}
