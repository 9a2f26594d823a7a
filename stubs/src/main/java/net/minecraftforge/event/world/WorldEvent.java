// Stand-in for the host (Forge 1.16 names): a level is loaded.
package net.minecraftforge.event.world;

import net.minecraftforge.eventbus.api.Event;

public class WorldEvent extends Event {
    private final net.minecraft.world.level.Level level;

    public WorldEvent(net.minecraft.world.level.Level level) { this.level = level; }

    public net.minecraft.world.level.Level getWorld() { return level; }

    public static class Load extends WorldEvent {
        public Load(net.minecraft.world.level.Level level) { super(level); }
    }
}
