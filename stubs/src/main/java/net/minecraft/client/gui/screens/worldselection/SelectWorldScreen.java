// Stand-in for the host (Minecraft 1.20 names): the world list: the folders under saves/ with a
// level.dat, by the name it holds; a world is selected by the host's select verb and played with the button.
package net.minecraft.client.gui.screens.worldselection;

import java.io.File;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.storage.LevelSummary;

public class SelectWorldScreen extends net.minecraft.client.gui.screens.Screen {
    private final net.minecraft.client.gui.screens.Screen last;
    public WorldSelectionList f_101338_;
    private Button select;

    public SelectWorldScreen(net.minecraft.client.gui.screens.Screen last) {
        super(Component.m_237115_("selectWorld.title"));
        this.last = last;
    }

    @Override
    protected void m_7856_() {
        f_101338_ = new WorldSelectionList();
        File[] dirs = host.Game.get().gameDir.resolve("saves").toFile().listFiles();
        if (dirs != null) {
            // The list is sorted by folder name here; the game puts the most recently played world
            // first.
            java.util.Arrays.sort(dirs);
            for (File d : dirs) {
                if (new File(d, "level.dat").exists()) f_101338_.entries.add(new WorldSelectionList.WorldListEntry(new LevelSummary(d.getName(), levelName(d))));
            }
        }
        select = m_142416_(new Button(f_96543_ / 2 - 154, f_96544_ - 52, 150, 20, Component.m_237115_("selectWorld.select"), b -> play()));
        m_142416_(new Button(f_96543_ / 2 + 4, f_96544_ - 52, 150, 20, Component.m_237115_("selectWorld.create"),
                b -> f_96541_.m_91152_(new CreateWorldScreen(this))));
        m_142416_(new Button(f_96543_ / 2 + 82, f_96544_ - 28, 72, 20, Component.m_237115_("gui.cancel"), b -> f_96541_.m_91152_(last)));
        m_276090_(false, false);
    }

    /** The world's name in its level.dat, or the folder's name when it cannot be read. */
    private static String levelName(File dir) {
        try {
            return net.minecraft.nbt.NbtIo.m_128937_(new File(dir, "level.dat")).m_128469_("Data").m_128461_("LevelName");
        } catch (java.io.IOException | RuntimeException e) {
            return dir.getName();
        }
    }

    /** Turns the buttons that need a selected world on or off. */
    public void m_276090_(boolean selected, boolean deletable) { select.field_230693_o_ = selected; }

    public void selectWorld(String folder) {
        for (WorldSelectionList.WorldListEntry e : f_101338_.entries) if (e.summary().m_78358_().equals(folder)) f_101338_.selected = e;
        if (f_101338_.selected == null || !f_101338_.selected.summary().m_78358_().equals(folder)) host.Out.line("error: no world " + folder);
        // Only the play button follows this here; the game also toggles edit, delete and
        // re-create.
        m_276090_(f_101338_.selected != null, false);
    }

    private void play() {
        if (f_101338_.selected == null) return;
        host.Game.get().openWorld(f_101338_.selected.summary().m_78358_());
    }

    @Override
    public String describe() {
        return super.describe() + " worlds " + f_101338_.entries.stream().map(e -> e.summary()).toList()
                + (f_101338_.selected == null ? "" : " selected " + f_101338_.selected.summary().m_78358_());
    }
}
