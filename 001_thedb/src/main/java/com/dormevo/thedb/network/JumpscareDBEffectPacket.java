package com.dormevo.thedb.network;

import com.dormevo.thedb.client.JumpscareDBEffectRenderer;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Packet to trigger jumpscare DB effect on client
 * Sent from server to client to start the effect for a given phase
 */
public class JumpscareDBEffectPacket {
    /**
     * Phase, entity id, intensity and duration are forwarded unchanged to
     * JumpscareDBEffectRenderer.
     */
    private final int phase;
    /**
     * An int network entity id rather than a UUID, so it only matches an entity the client already
     * tracks.
     */
    private final int entityId;
    private final float intensity;
    private final int duration;

    public JumpscareDBEffectPacket(int phase, int entityId, float intensity, int duration) {
        this.phase = phase;
        this.entityId = entityId;
        this.intensity = intensity;
        this.duration = duration;
    }

    /**
     * The write order int, int, float, int must match the four reads in decode.
     */
    public static void encode(JumpscareDBEffectPacket packet, PacketBuffer buffer) {
        buffer.writeInt(packet.phase);
        buffer.writeInt(packet.entityId);
        buffer.writeFloat(packet.intensity);
        buffer.writeInt(packet.duration);
    }

    public static JumpscareDBEffectPacket decode(PacketBuffer buffer) {
        return new JumpscareDBEffectPacket(
            buffer.readInt(),
            buffer.readInt(),
            buffer.readFloat(),
            buffer.readInt()
        );
    }

    public static void handle(JumpscareDBEffectPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Trigger the jumpscare DB effect with phase and entity ID
            JumpscareDBEffectRenderer.startEffect(packet.phase, packet.entityId, packet.intensity, packet.duration);
        });
        ctx.get().setPacketHandled(true);
    }
}
