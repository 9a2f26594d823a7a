// Stand-in for the host (Minecraft 1.20 names): how a synced value is written; here only its kind.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    public static final Class<String> f_135030_ = String.class;
}
