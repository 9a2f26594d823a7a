package com.dormevo.thedb.network;

import com.dormevo.thedb.client.DesertMemoryClientHandler;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Locks the client's camera onto a world point, or releases it. The point is ignored when lock is
 * false, so a release is sent with zeros.
 */
public class DesertCameraLockPacket {
    private final boolean lock;
    private final double x;
    private final double y;
    private final double z;

    public DesertCameraLockPacket(boolean lock, double x, double y, double z) {
        this.lock = lock;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The boolean is written first, then x, y and z; decode reads in the same order.
     */
    public static void encode(DesertCameraLockPacket packet, PacketBuffer buffer) {
        buffer.writeBoolean(packet.lock);
        buffer.writeDouble(packet.x);
        buffer.writeDouble(packet.y);
        buffer.writeDouble(packet.z);
    }

    public static DesertCameraLockPacket decode(PacketBuffer buffer) {
        // Java evaluates arguments left to right, so these four reads fill lock, x, y and z in the
        // order encode wrote them.
        return new DesertCameraLockPacket(buffer.readBoolean(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble());
    }

    public static void handle(DesertCameraLockPacket packet, Supplier<NetworkEvent.Context> ctx) {
        // The lock is applied by the queued task on the client's main thread, not on the network
        // thread that decoded the packet.
        ctx.get().enqueueWork(() -> DesertMemoryClientHandler.handleCameraLock(packet));
        // Marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }

    public boolean isLock() { return lock; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
}
