/*
 * Drives a ghost figure on the client from a compact message holding an id, a position, a name and
 * an effect code. encode and decode write and read the six fields in the same fixed order, so a
 * new field must be added at the same place in both. handle queues the work onto the main thread,
 * logs the packet, then switches on the effect code. Each case creates, moves or removes the ghost
 * through GhostPlayerRenderer and adds matching particles and sounds at the given position.
 */
package com.dormevo.thedb.network;

import com.dormevo.thedb.client.GhostPlayerRenderer;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.PacketBuffer;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Packet sent to clients to create and control recording loop ghost players.
 */
public class RecordingLoopPacket {
    /**
     * Names the ghost that a move, break, place or despawn message applies to. It must match the
     * id the ghost was spawned with under code 0.
     */
    private final UUID ghostId;
    private final double x, y, z;
    private final String playerName;
    /**
     * Effect code: 0 spawns, 1 moves, 2 breaks a block, 3 places a block and 4 despawns. Any other
     * value is only logged, because the switch has no default.
     */
    private final int effectType;

    public RecordingLoopPacket(UUID ghostId, double x, double y, double z, String playerName, int effectType) {
        this.ghostId = ghostId;
        this.x = x;
        this.y = y;
        this.z = z;
        this.playerName = playerName;
        this.effectType = effectType;
    }

    public static void encode(RecordingLoopPacket packet, PacketBuffer buffer) {
        buffer.func_179252_a(packet.ghostId);
        buffer.writeDouble(packet.x);
        buffer.writeDouble(packet.y);
        buffer.writeDouble(packet.z);
        buffer.func_180714_a(packet.playerName);
        buffer.writeInt(packet.effectType);
    }

    public static RecordingLoopPacket decode(PacketBuffer buffer) {
        // Arguments are read in exactly the order encode wrote them, and the name is read with a
        // limit of 32767.
        return new RecordingLoopPacket(
            buffer.func_179253_g(),
            buffer.readDouble(),
            buffer.readDouble(),
            buffer.readDouble(),
            buffer.func_150789_c(32767),
            buffer.readInt()
        );
    }

    public static void handle(RecordingLoopPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.func_71410_x();
            // Returns early when this field is null, since every branch below sends its particle
            // and sound calls through it.
            if (mc.field_71441_e == null) return;

            System.out.println("[RecordingLoop] Received packet: type=" + packet.effectType + 
                              " at (" + packet.x + ", " + packet.y + ", " + packet.z + ") for " + packet.playerName);

            switch (packet.effectType) {
                case 0: // Spawn ghost player
                    System.out.println("[RecordingLoop] Spawning ghost player for " + packet.playerName);
                    GhostPlayerRenderer.spawnGhost(packet.ghostId, packet.playerName, packet.x, packet.y, packet.z);
                    
                    // Spawn effect
                    for (int i = 0; i < 50; i++) {
                        // Fifty particles form a column. The x and z offsets fall in [-0.25, 0.25)
                        // from (random - 0.5) * 0.5, y rises up to 2 blocks, and speeds stay at
                        // most 0.05 sideways and 0.1 upward.
                        mc.field_71441_e.func_195594_a(
                            ParticleTypes.field_197599_J,
                            packet.x + (Math.random() - 0.5) * 0.5,
                            packet.y + Math.random() * 2,
                            packet.z + (Math.random() - 0.5) * 0.5,
                            (Math.random() - 0.5) * 0.1,
                            Math.random() * 0.1,
                            (Math.random() - 0.5) * 0.1
                        );
                    }
                    
                    // Played once per spawn, at volume 1.0 and a low pitch of 0.5.
                    mc.field_71441_e.func_184148_a(
                        mc.field_71439_g, packet.x, packet.y, packet.z,
                        SoundEvents.field_187534_aX,
                        SoundCategory.AMBIENT, 1.0F, 0.5F
                    );
                    break;

                case 1: // Move ghost
                    // Unlike code 0, this path calls updateGhostPosition rather than spawnGhost.
                    GhostPlayerRenderer.updateGhostPosition(packet.ghostId, packet.x, packet.y, packet.z);
        
                    // Soul particles following
                    for (int i = 0; i < 3; i++) {
                        // Three particles at foot height, each with a fixed upward drift of 0.01.
                        mc.field_71441_e.func_195594_a(
                            ParticleTypes.field_197601_L,
                            packet.x + (Math.random() - 0.5) * 0.3,
                            packet.y,
                            packet.z + (Math.random() - 0.5) * 0.3,
                            0, 0.01, 0
                        );
                    }
        
                    // Plays on about one move in five (probability 0.2), at volume 0.3.
                    if (Math.random() < 0.2) {
                        mc.field_71441_e.func_184148_a(
                            mc.field_71439_g, packet.x, packet.y, packet.z,
                            SoundEvents.field_187902_gb,
                            SoundCategory.AMBIENT, 0.3F, 0.8F
                        );
                    }
                break;

                case 2: // Break block
                    System.out.println("[RecordingLoop] Ghost breaking block");
                    // Break and place both move the ghost to the packet position first, so the
                    // effect appears where the ghost stands.
                    GhostPlayerRenderer.updateGhostPosition(packet.ghostId, packet.x, packet.y, packet.z);
    
                    // Block breaking particles
                    for (int i = 0; i < 20; i++) {
                        // The offsets are uncentred Math.random() values, so the particles fill
                        // the cube from (x, y, z) to (x+1, y+1, z+1), with the packet position at
                        // its lowest corner.
                        mc.field_71441_e.func_195594_a(
                            ParticleTypes.field_197614_g,
                            packet.x + Math.random(),
                            packet.y + Math.random(),
                            packet.z + Math.random(),
                            (Math.random() - 0.5) * 0.2,
                            Math.random() * 0.2,
                            (Math.random() - 0.5) * 0.2
                        );
                    }
    
                    mc.field_71441_e.func_184148_a(
                        mc.field_71439_g, packet.x, packet.y, packet.z,
                        SoundEvents.field_187835_fT,
                        SoundCategory.BLOCKS, 0.8F, 1.0F
                    );
                break;

                case 3: // Place block
                    System.out.println("[RecordingLoop] Ghost placing block");
                    GhostPlayerRenderer.updateGhostPosition(packet.ghostId, packet.x, packet.y, packet.z);
    
                    // Block placing particles
                    for (int i = 0; i < 15; i++) {
                        // Uses the same unit-cube spread as the break effect, but with zero
                        // velocity, so the 15 particles stay put.
                        mc.field_71441_e.func_195594_a(
                            ParticleTypes.field_197613_f,
                            packet.x + Math.random(),
                            packet.y + Math.random(),
                            packet.z + Math.random(),
                            0, 0, 0
                        );
                    }
    
                    mc.field_71441_e.func_184148_a(
                        mc.field_71439_g, packet.x, packet.y, packet.z,
                        SoundEvents.field_187845_fY,
                        SoundCategory.BLOCKS, 0.8F, 0.9F
                    );
                break;

                case 4: // Despawn ghost
                    System.out.println("[RecordingLoop] Despawning ghost");
                    // The ghost is removed before the particles appear. The particles use the
                    // packet coordinates, not the ghost's last stored position.
                    GhostPlayerRenderer.removeGhost(packet.ghostId);
    
                    // Despawn particles
                    for (int i = 0; i < 30; i++) {
                        // Mirrors the spawn column with 30 particles and a negative vertical
                        // speed, so they sink.
                        mc.field_71441_e.func_195594_a(
                            ParticleTypes.field_197599_J,
                            packet.x + (Math.random() - 0.5) * 0.5,
                            packet.y + Math.random() * 2,
                            packet.z + (Math.random() - 0.5) * 0.5,
                            (Math.random() - 0.5) * 0.1,
                            -Math.random() * 0.1,
                            (Math.random() - 0.5) * 0.1
                        );
                    }
            }
        });
        // The packet is marked handled at once, while the queued work runs later on the main
        // thread.
        ctx.get().setPacketHandled(true);
    }
}
