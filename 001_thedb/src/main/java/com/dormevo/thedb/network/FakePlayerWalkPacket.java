/*
 * Sends one fake player's UUID, a target block position and a duration to the client. The decoded
 * packet is passed whole to DesertMemoryClientHandler.handleWalk on the main client thread, which
 * reads it back through the getters. Fields go out as UUID, position, then int, and decode reads
 * them in the same order through left-to-right argument evaluation.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.client.DesertMemoryClientHandler;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.network.NetworkEvent;

public class FakePlayerWalkPacket {
    private final UUID entityId;
    private final BlockPos targetPos;
    private final int duration;

    public FakePlayerWalkPacket(UUID entityId, BlockPos targetPos, int duration) {
        this.entityId = entityId;
        this.targetPos = targetPos;
        this.duration = duration;
    }

    public static void encode(FakePlayerWalkPacket packet, PacketBuffer buffer) {
        buffer.func_179252_a(packet.entityId);
        // The buffer writes the position as one packed long, so it comes back as whole block
        // coordinates.
        buffer.func_179255_a(packet.targetPos);
        buffer.writeInt(packet.duration);
    }

    public static FakePlayerWalkPacket decode(PacketBuffer buffer) {
        return new FakePlayerWalkPacket(buffer.func_179253_g(), buffer.func_179259_c(), buffer.readInt());
    }

    public static void handle(FakePlayerWalkPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DesertMemoryClientHandler.handleWalk(packet));
        ctx.get().setPacketHandled(true);
    }

    public UUID getEntityId() { return entityId; }
    public BlockPos getTargetPos() { return targetPos; }
    public int getDuration() { return duration; }
}
