package com.dormevo.thedb.network;

import com.dormevo.thedb.entity.StalkingTabShadowEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by StalkingShadowClientHandler for a stalking tab shadow the player has looked at; the
 * server discards that shadow.
 */
public class ServerboundDespawnTabStalkerPacket {
    /**
     * Written with writeInt and read back with readInt as one 4-byte int. Nothing else travels in
     * the packet.
     */
    private final int entityId;

    public ServerboundDespawnTabStalkerPacket(int entityId) {
        this.entityId = entityId;
    }

    public ServerboundDespawnTabStalkerPacket(FriendlyByteBuf buf) {
        this.entityId = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(this.entityId);
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            // getSender is null when the packet did not come from a player's connection, and then
            // nothing is removed.
            net.minecraft.server.level.ServerPlayer player = ctx.getSender();
            if (player != null) {
                // Only a stalking tab shadow in the sender's level is removed, so a client cannot
                // discard any other entity by its id.
                net.minecraft.world.entity.Entity entity = player.m_284548_().m_6815_(entityId);
                // If no entity has that id any more, nothing happens. So a repeated request for a
                // shadow already gone has no effect.
                if (entity instanceof StalkingTabShadowEntity) {
                    entity.m_146870_();
                }
            }
        });
        ctx.setPacketHandled(true);
    }
}
