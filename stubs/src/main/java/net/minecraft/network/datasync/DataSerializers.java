// Stand-in for the host (Minecraft 1.16 names): the kinds of synced values.
package net.minecraft.network.datasync;

public class DataSerializers {
    public static final IDataSerializer<Float> field_187193_c = new IDataSerializer<>() {};
    public static final IDataSerializer<Boolean> field_187198_h = new IDataSerializer<>() {};
}
