package com.dormevo.thedb.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Packet to trigger client-side inventory shuffle
 */
public class InventoryShufflePacket {

    /**
     * The packet has no fields, so the encoded body is empty and decode always builds a new
     * instance.
     */
    public static void encode(InventoryShufflePacket packet, PacketBuffer buffer) {
        // No data needed
    }

    public static InventoryShufflePacket decode(PacketBuffer buffer) {
        return new InventoryShufflePacket();
    }

    public static void handle(InventoryShufflePacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // This runs on the client - shuffle inventory
            PlayerEntity player = Minecraft.func_71410_x().field_71439_g;
            // Without a local player there is no inventory and the packet does nothing.
            if (player != null) {
                // Collect copies of the main inventory items
                List<ItemStack> items = new ArrayList<>();

                // Add main inventory items
                for (int i = 0; i < player.field_71071_by.field_70462_a.size(); i++) {
                    // Copies are taken so that writing them back never places the same stack
                    // object in two slots.
                    items.add(player.field_71071_by.field_70462_a.get(i).func_77946_l());
                }

                // Shuffle the items
                Collections.shuffle(items);

                // Set items back to the main inventory
                for (int i = 0; i < items.size(); i++) {
                    // This changes only the client's copy; the server's inventory is untouched, so
                    // later syncs can restore the real order.
                    player.field_71071_by.field_70462_a.set(i, items.get(i));
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
