/*
 * Persists one-shot flags for the mod's scripted events as world saved data. Each public boolean
 * records that its event has already run. The read method copies the tagged booleans into the
 * fields, and the write method copies them back under the same keys.
 */
package com.dormevo.thedb;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.storage.WorldSavedData;

public class DBEventData extends WorldSavedData {
    /**
     * Name under which the world's data storage keeps and finds this object.
     */
    public static final String DATA_NAME = "thedb_events";

    public boolean day3Triggered = false;
    public boolean day6Triggered = false;
    public boolean day9Triggered = false;
    public boolean day12Triggered = false;
    public boolean transparentDbTriggered = false;

    public boolean day18Triggered = false;
    public boolean day21Triggered = false;
    public boolean day24Triggered = false;
    public boolean day27Triggered = false;
    public boolean day30Triggered = false;

    public DBEventData() {
        super(DATA_NAME);
    }

    @Override
    public void func_76184_a(CompoundNBT nbt) {
        // A key missing from the tag reads as false, so a save written before a flag existed loads
        // with that event still untriggered.
        this.day3Triggered = nbt.func_74767_n("day3");
        this.day6Triggered = nbt.func_74767_n("day6");
        this.day9Triggered = nbt.func_74767_n("day9");
        this.day12Triggered = nbt.func_74767_n("day12");
        this.transparentDbTriggered = nbt.func_74767_n("transparentDb");

        this.day18Triggered = nbt.func_74767_n("day18");
        this.day21Triggered = nbt.func_74767_n("day21");
        this.day24Triggered = nbt.func_74767_n("day24");
        this.day27Triggered = nbt.func_74767_n("day27");
        this.day30Triggered = nbt.func_74767_n("day30");
    }

    @Override
    public CompoundNBT func_189551_b(CompoundNBT nbt) {
        // These keys must match the ones read above exactly, or that flag resets on the next load.
        // A changed field is only written out after the data has been marked dirty.
        nbt.func_74757_a("day3", this.day3Triggered);
        nbt.func_74757_a("day6", this.day6Triggered);
        nbt.func_74757_a("day9", this.day9Triggered);
        nbt.func_74757_a("day12", this.day12Triggered);
        nbt.func_74757_a("transparentDb", this.transparentDbTriggered);

        nbt.func_74757_a("day18", this.day18Triggered);
        nbt.func_74757_a("day21", this.day21Triggered);
        nbt.func_74757_a("day24", this.day24Triggered);
        nbt.func_74757_a("day27", this.day27Triggered);
        nbt.func_74757_a("day30", this.day30Triggered);
        return nbt;
    }
}
