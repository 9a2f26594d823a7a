/*
 * Moves the overworld clock to the night mark of the current day, then gives each online player a
 * written book holding one page of status text and sends them a packet. The page includes the
 * player's block position and the seed read from the overworld level. Nothing happens when that
 * level is null.
 */
package com.dormevo.thedb.event;

import com.dormevo.thedb.network.ClientboundDay9TemporalPacket;
import com.dormevo.thedb.network.NetworkHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "thedb")
public class Day9Event {
    public static void start(MinecraftServer server) {
        ServerLevel level = server.m_129783_();
        if (level != null) {
            // Set time exactly to night (18000) on current 24000 increment
            long currentDays = level.m_46468_() / 24000L;
            level.m_8615_(currentDays * 24000L + 18000L);

            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                BlockPos pos = player.m_20183_();

                // Create and provide a 'null' book
                ItemStack nullBook = new ItemStack(Items.f_42615_);
                // Title, author and pages are written straight into the stack's tag, where the
                // book item reads them.
                CompoundTag tag = nullBook.m_41784_();
                tag.m_128359_("title", "null");
                tag.m_128359_("author", "null");

                ListTag pages = new ListTag();
                // The DIM line is fixed text, and the seed comes from the overworld level
                // whichever dimension the player is in.
                String page1Text = "ru.deita.kernel.db09\n\n" +
                        "STATUS: KERNEL_HALT\n" +
                        "DIM: overworld\n" +
                        "POS: " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_() + "\n" +
                        "SEED: " + level.m_7328_() + "\n\n" +
                        "THERE IS NO SAVING THIS WORLD.\n" +
                        "DAY 10 APPROACHES.";
                // The book holds just this one page.
                pages.add(StringTag.m_129297_(page1Text));
                tag.m_128365_("pages", pages);

                // Add to inventory, dropping it if the inventory is full
                if (!player.m_150109_().m_36054_(nullBook)) {
                    player.m_36176_(nullBook, false);
                }

                // Notify the client
                NetworkHandler.INSTANCE.send(
                        PacketDistributor.PLAYER.with(() -> player),
                        new ClientboundDay9TemporalPacket()
                );
            }
        }
    }
}
