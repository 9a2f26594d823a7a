package com.dormevo.thedb.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Packet to send fake block changes to clients
 * Client-side only - changes the block in the client world, not on the server
 */
public class FakeBlockPacket {
    private final BlockPos pos;
    private final BlockState fakeState;
    /**
     * Ticks at 20 per second, so 40 ticks holds the fake block for 2000 ms.
     */
    private final int duration; // Duration in ticks before reverting
    /**
     * The real state of each position while a fake block is shown there, so a second fake change
     * at the same position reverts to it and not to the first fake.
     */
    private static final Map<BlockPos, BlockState> ORIGINALS = new HashMap<>();

    public FakeBlockPacket(BlockPos pos, BlockState fakeState, int duration) {
        this.pos = pos;
        this.fakeState = fakeState;
        this.duration = duration;
    }

    public static void encode(FakeBlockPacket packet, PacketBuffer buffer) {
        buffer.func_179255_a(packet.pos);
        // The state travels as its numeric id, so both sides must share the same block state
        // registry.
        buffer.writeInt(Block.func_196246_j(packet.fakeState));
        buffer.writeInt(packet.duration);
    }

    public static FakeBlockPacket decode(PacketBuffer buffer) {
        BlockPos pos = buffer.func_179259_c();
        BlockState state = Block.func_196257_b(buffer.readInt());
        int duration = buffer.readInt();
        return new FakeBlockPacket(pos, state, duration);
    }

    public static void handle(FakeBlockPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // This runs on the client - place the fake block in the client world
            Minecraft mc = Minecraft.func_71410_x();
            // No client world means nothing to change and no revert is scheduled.
            if (mc.field_71441_e != null) {
                // Get current client block state, or the real one kept while a fake is shown there
                BlockState original = ORIGINALS.computeIfAbsent(packet.pos, p -> mc.field_71441_e.func_180495_p(p));

                // Change the block in the client world only
                mc.field_71441_e.func_180501_a(packet.pos, packet.fakeState, 3);

                // Schedule reversion back to original
                new Thread(() -> {
                    try {
                        Thread.sleep(packet.duration * 50L); // Convert ticks to milliseconds (20 TPS)
                        mc.execute(() -> {
                            ORIGINALS.remove(packet.pos, original);
                            // The world can be unloaded while the thread sleeps, so it is checked
                            // again before restoring.
                            if (mc.field_71441_e != null) {
                                // Restores the state captured before the change; if another fake
                                // change hit this position meanwhile, it is overwritten too.
                                mc.field_71441_e.func_180501_a(packet.pos, original, 3);
                            }
                        });
                    } catch (InterruptedException e) {
                        // Ignore interruption
                    }
                }).start();
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
