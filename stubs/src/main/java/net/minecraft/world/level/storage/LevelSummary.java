// Stand-in for the host (Minecraft 1.20 names): a saved world as the world list shows it.
package net.minecraft.world.level.storage;

public class LevelSummary {
    private final String folder, name;

    public LevelSummary(String folder, String name) {
        this.folder = folder;
        this.name = name;
    }

    public String m_78358_() { return folder; }
    public String m_78361_() { return name; }
    @Override public String toString() { return name + " (" + folder + ")"; }
}
