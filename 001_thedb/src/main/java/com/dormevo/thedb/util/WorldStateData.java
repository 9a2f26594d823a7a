/*
 * Keeps three per-world values in the world's saved-data storage under one fixed key: a corruption
 * flag, a Day 30 trigger flag and a step counter. get returns the stored instance or builds one,
 * and new instances start at false, false and 0. Each setter marks the data dirty so that the save
 * method writes the values back, while a field changed any other way would not be persisted.
 */
package com.dormevo.thedb.util;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.DimensionSavedDataManager;
import net.minecraft.world.storage.WorldSavedData;

/**
 * Persistent data storage for world-level state tracking.
 */
public class WorldStateData extends WorldSavedData {

    /**
     * Used both as the storage key in get and as the name passed by the no-argument constructor;
     * with a different value, data already saved under this key would not be found.
     */
    private static final String DATA_NAME = "thedb_world_state";

    // Track if the world has been corrupted
    private boolean worldCorrupted = false;

    // Track if the Day 30 event has been triggered
    private boolean day30Triggered = false;

    // Day 30 event step
    private int day30Step = 0;

    public WorldStateData() {
        super(DATA_NAME);
    }

    public WorldStateData(String name) {
        super(name);
    }

    @Override
    public void func_76184_a(CompoundNBT nbt) {
        // A compound missing these keys reads them as false and 0, so it loads as fresh state.
        worldCorrupted = nbt.func_74767_n("WorldCorrupted");
        day30Triggered = nbt.func_74767_n("Day30Triggered");
        day30Step = nbt.func_74762_e("Day30Step");
        System.out.println("[TheDB] Loaded world state: corrupted=" + worldCorrupted + ", day30Triggered=" + day30Triggered + ", step=" + day30Step);
    }

    @Override
    public CompoundNBT func_189551_b(CompoundNBT nbt) {
        nbt.func_74757_a("WorldCorrupted", worldCorrupted);
        nbt.func_74757_a("Day30Triggered", day30Triggered);
        nbt.func_74768_a("Day30Step", day30Step);
        System.out.println("[TheDB] Saved world state: corrupted=" + worldCorrupted + ", day30Triggered=" + day30Triggered + ", step=" + day30Step);
        return nbt;
    }

    // Getters
    public boolean isWorldCorrupted() {
        return worldCorrupted;
    }

    public boolean isDay30Triggered() {
        return day30Triggered;
    }

    public int getDay30Step() {
        return day30Step;
    }

    // Setters (mark the data dirty)
    public void setWorldCorrupted(boolean corrupted) {
        this.worldCorrupted = corrupted;
        this.func_76185_a();
    }

    public void setDay30Triggered(boolean triggered) {
        this.day30Triggered = triggered;
        this.func_76185_a();
    }

    public void setDay30Step(int step) {
        this.day30Step = step;
        this.func_76185_a();
    }

    // Get or create the world state data from a server world
    public static WorldStateData get(ServerWorld world) {
        DimensionSavedDataManager storage = world.func_217481_x();
        // Returns the instance held for this key; otherwise the factory builds one, which is then
        // filled from the saved copy if there is one.
        return storage.func_215752_a(WorldStateData::new, DATA_NAME);
    }
}
