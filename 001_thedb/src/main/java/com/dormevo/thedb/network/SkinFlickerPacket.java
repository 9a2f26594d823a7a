/*
 * Carries a skin-flicker request for one entity, identified by UUID, to the client: a name to
 * keep, a normal and a corrupted skin string, a duration and a head-tracking flag. encode and
 * decode move these six values in one fixed order, and handle queues the decoded packet onto the
 * main thread, where DesertMemoryClientHandler.handleFlicker reads it back through the getters.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.client.DesertMemoryClientHandler;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class SkinFlickerPacket {
    private final UUID entityId;
    private final String nameToKeep;
    private final String normalSkin;
    private final String corruptedSkin;
    private final int duration;
    private final boolean enableHeadTracking;

    public SkinFlickerPacket(UUID entityId, String nameToKeep, String normalSkin, String corruptedSkin, int duration, boolean enableHeadTracking) {
        this.entityId = entityId;
        this.nameToKeep = nameToKeep;
        this.normalSkin = normalSkin;
        this.corruptedSkin = corruptedSkin;
        this.duration = duration;
        this.enableHeadTracking = enableHeadTracking;
    }

    /**
     * Field order here is the wire format: decode must read the UUID, the three strings, the int
     * and the boolean in exactly this sequence, or every later value is misread.
     */
    public static void encode(SkinFlickerPacket packet, PacketBuffer buffer) {
        buffer.func_179252_a(packet.entityId);
        buffer.func_180714_a(packet.nameToKeep);
        buffer.func_180714_a(packet.normalSkin);
        buffer.func_180714_a(packet.corruptedSkin);
        buffer.writeInt(packet.duration);
        buffer.writeBoolean(packet.enableHeadTracking);
    }

    /**
     * Java evaluates constructor arguments left to right, so these reads happen in the same order
     * that encode wrote the fields.
     */
    public static SkinFlickerPacket decode(PacketBuffer buffer) {
        return new SkinFlickerPacket(
            buffer.func_179253_g(),
            buffer.func_218666_n(),
            buffer.func_218666_n(),
            buffer.func_218666_n(),
            buffer.readInt(),
            buffer.readBoolean()
        );
    }

    /**
     * The flicker runs inside enqueueWork on the game's main thread, but the packet is marked
     * handled at once, before that queued work runs.
     */
    public static void handle(SkinFlickerPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            DesertMemoryClientHandler.handleFlicker(packet);
        });
        ctx.get().setPacketHandled(true);
    }

    public UUID getEntityId() { return entityId; }
    public String getNameToKeep() { return nameToKeep; }
    public String getNormalSkin() { return normalSkin; }
    public String getCorruptedSkin() { return corruptedSkin; }
    public int getDuration() { return duration; }
    public boolean isEnableHeadTracking() { return enableHeadTracking; }
}
