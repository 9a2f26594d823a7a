// Stand-in for the host (Minecraft 1.16 names): data a mod keeps with a level, saved in its data folder.
package net.minecraft.world.storage;

import net.minecraft.nbt.CompoundNBT;

public abstract class WorldSavedData {
    private final String name;
    private boolean dirty;

    public WorldSavedData(String name) { this.name = name; }

    public abstract void func_76184_a(CompoundNBT nbt);
    public abstract CompoundNBT func_189551_b(CompoundNBT nbt);

    public void func_76185_a() { dirty = true; }
    public boolean dirty() { return dirty; }
    public void saved() { dirty = false; }
    public String name() { return name; }
}
