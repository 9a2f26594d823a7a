/*
 * Carries an entity UUID, a yaw, a pitch and an animation name to the client.
 * DesertMemoryClientHandler.handleAnimation gets the decoded packet on the main client thread and
 * reads these values through the getters. The encode method writes the UUID, yaw, pitch and then
 * the string, and decode must read them in exactly that order. Because both angles are floats,
 * swapping them would not fail but would silently swap yaw and pitch.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.client.DesertMemoryClientHandler;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class FakePlayerAnimationPacket {
    private final UUID entityId;
    private final float yaw;
    private final float pitch;
    private final String animationType;

    public FakePlayerAnimationPacket(UUID entityId, float yaw, float pitch, String animationType) {
        this.entityId = entityId;
        this.yaw = yaw;
        this.pitch = pitch;
        this.animationType = animationType;
    }

    public static void encode(FakePlayerAnimationPacket packet, PacketBuffer buffer) {
        buffer.func_179252_a(packet.entityId);
        buffer.writeFloat(packet.yaw);
        buffer.writeFloat(packet.pitch);
        buffer.func_180714_a(packet.animationType);
    }

    public static FakePlayerAnimationPacket decode(PacketBuffer buffer) {
        // Java evaluates arguments from left to right, which matches the write order in encode.
        return new FakePlayerAnimationPacket(buffer.func_179253_g(), buffer.readFloat(), buffer.readFloat(), buffer.func_218666_n());
    }

    public static void handle(FakePlayerAnimationPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DesertMemoryClientHandler.handleAnimation(packet));
        ctx.get().setPacketHandled(true);
    }

    public UUID getEntityId() { return entityId; }
    public float getYaw() { return yaw; }
    public float getPitch() { return pitch; }
    public String getAnimationType() { return animationType; }
}
