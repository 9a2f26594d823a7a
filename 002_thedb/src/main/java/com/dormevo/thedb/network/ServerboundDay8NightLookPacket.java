/*
 * Sends a list of entity ids from a client to the server. The server removes each listed
 * AzamanatesdEntity found in the sending player's level, using the same int-array format as the
 * clientbound night packet.
 */
package com.dormevo.thedb.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ServerboundDay8NightLookPacket {
    /**
     * May be empty, in which case handle changes nothing.
     */
    private final int[] entityIds;

    public ServerboundDay8NightLookPacket(int[] entityIds) {
        this.entityIds = entityIds;
    }

    public ServerboundDay8NightLookPacket(FriendlyByteBuf buf) {
        this.entityIds = buf.m_130100_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130089_(this.entityIds);
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            net.minecraft.server.level.ServerPlayer player = ctx.getSender();
            // getSender is null when the packet did not come from a player connection, and then no
            // lookup happens.
            if (player != null) {
                // Discard every listed azamanatesd found in the sender's level
                for (int id : entityIds) {
                    net.minecraft.world.entity.Entity entity = player.m_284548_().m_6815_(id);
                    // An unmatched id yields null, which fails instanceof, so unknown ids and
                    // entities of other types are skipped.
                    if (entity instanceof com.dormevo.thedb.entity.AzamanatesdEntity) {
                        entity.m_146870_();
                    }
                }
            }
        });
        ctx.setPacketHandled(true);
    }
}
