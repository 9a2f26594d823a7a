// Stand-in for the host (Minecraft 1.16 names): how a synced value is written; here only its kind.
package net.minecraft.network.datasync;

public interface IDataSerializer<T> {
}
