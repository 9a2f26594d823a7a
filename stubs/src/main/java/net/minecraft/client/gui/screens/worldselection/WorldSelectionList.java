// Stand-in for the host (Minecraft 1.20 names): the saved worlds in saves/, one of which may be selected.
package net.minecraft.client.gui.screens.worldselection;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.level.storage.LevelSummary;

public class WorldSelectionList {
    public final List<WorldListEntry> entries = new ArrayList<>();
    public WorldListEntry selected;

    public Optional<WorldListEntry> m_101684_() { return Optional.ofNullable(selected); }

    public static class WorldListEntry {
        private final LevelSummary summary;

        public WorldListEntry(LevelSummary summary) { this.summary = summary; }

        public LevelSummary summary() { return summary; }
    }
}
