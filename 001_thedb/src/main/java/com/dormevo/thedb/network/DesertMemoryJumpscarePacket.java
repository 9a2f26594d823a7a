/*
 * Carries one tick count to the client, which shows overlay index 4 for that many ticks and plays
 * a sound at the local player. The encode and decode methods each handle a single int, so they
 * must stay in step. The handler queues its work onto the main client thread and then marks the
 * packet handled.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.SoundInit;
import com.dormevo.thedb.client.JumpscareOverlay;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class DesertMemoryJumpscarePacket {
    private final int durationTicks;

    public DesertMemoryJumpscarePacket(int durationTicks) {
        this.durationTicks = durationTicks;
    }

    public static void encode(DesertMemoryJumpscarePacket msg, PacketBuffer buf) {
        buf.writeInt(msg.durationTicks);
    }

    public static DesertMemoryJumpscarePacket decode(PacketBuffer buf) {
        return new DesertMemoryJumpscarePacket(buf.readInt());
    }

    public static void handle(DesertMemoryJumpscarePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The overlay is triggered even when there is no local player; only the sound is skipped
        // in that case.
        ctx.get().enqueueWork(() -> {
            // Show jumpscare index 4 for the given duration
            JumpscareOverlay.trigger(4, msg.durationTicks);
            // Play jumpscare sound
            Minecraft mc = Minecraft.func_71410_x();
            if (mc.field_71439_g != null) {
                // Plays at volume 2.0 and pitch 1.0.
                mc.field_71439_g.func_184185_a(SoundInit.DESERT_MEMORY_JUMPSCARE, 2.0f, 1.0f);
            }
        });
        // Marked handled at once, while the queued work runs later on the client thread.
        ctx.get().setPacketHandled(true);
    }
}
