/*
 * Runs a scripted trip to a separate dimension: start saves every online player's position and
 * dimension, builds a platform, a small plank house, a chest holding a tagged book and a bed, then
 * teleports everyone into the house ten ticks later. Right-clicking any bed while the event is
 * active ends it. If the tagged book is gone from the chest, players go straight back to their
 * saved spots. If it is still there, they drop to a lower floor, get a punishment packet and a run
 * of chat messages, and are sent back afterwards. The static fields carry state from start to the
 * bed handler and to the scheduled tasks.
 */
package com.dormevo.thedb.event;

import com.dormevo.thedb.TheDB;
import com.dormevo.thedb.handler.ServerTaskScheduler;
import com.dormevo.thedb.network.ClientboundDay4PreTeleportPacket;
import com.dormevo.thedb.network.ClientboundDay4PunishmentPacket;
import com.dormevo.thedb.network.NetworkHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "thedb")
public class Day4Event {

    /**
     * When this dimension is not loaded, every lookup in this class falls back to the overworld,
     * so the build and the teleports happen there instead.
     */
    public static final ResourceKey<Level> CORRUPTED_DIMENSION = ResourceKey.create(
            Registries.DIMENSION,
            new ResourceLocation("thedb", "corrupted_dimension")
    );

    /**
     * houseCenter is set by start and read by the delayed teleport task. chestPos stays null until
     * the chest is placed, and isBookTaken treats null as "taken".
     */
    private static BlockPos houseCenter = null;
    private static BlockPos chestPos = null;

    /**
     * Entries are keyed by UUID and written by start, overwriting older ones, and nothing removes
     * them. A player with no entry goes back to the overworld's shared spawn.
     */
    private static Map<UUID, BlockPos> previousPositions = new HashMap<>();
    private static Map<UUID, ResourceKey<Level>> previousDimensions = new HashMap<>();
    /**
     * Set by start and cleared by the first escape, so a bed click only acts once per run.
     */
    private static boolean inCorruptedDimension = false;

    public static void start(MinecraftServer server) {
        ServerLevel corrLevel = server.getLevel(CORRUPTED_DIMENSION);
        if (corrLevel == null) {
            corrLevel = server.overworld();
        }

        List<ServerPlayer> players = server.getPlayerList().getPlayers();
        // With nobody online nothing is built and the flag stays false, so bed clicks are ignored.
        if (players.isEmpty()) return;

        inCorruptedDimension = true;

        houseCenter = new BlockPos(0, 10, 0);
        buildCorruptedWorldAndHouse(corrLevel, houseCenter);

        // Positions are saved before anything moves. The pre-teleport packet goes out now, and the
        // teleport itself follows ten ticks later in the scheduled task.
        for (ServerPlayer player : players) {
            previousPositions.put(player.getUUID(), player.blockPosition());
            previousDimensions.put(player.getUUID(), player.level().dimension());
            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new ClientboundDay4PreTeleportPacket());
        }

        // tick returns true once the teleport is done, which ends the task. Until then it returns
        // false and the counter keeps advancing.
        ServerTaskScheduler.schedule(new ServerTaskScheduler.Task() {
            private int ticks = 0;

            @Override
            public boolean tick() {
                ticks++;
                if (ticks >= 10) {
                    ServerLevel dimension = server.getLevel(CORRUPTED_DIMENSION);
                    if (dimension == null) dimension = server.overworld();
                    // With the center at (0,10,0), players land at (0.5,11,0.5), standing on the
                    // house's plank floor. The player list is read again here, so anyone who
                    // joined during the delay is moved as well.
                    BlockPos tpPos = houseCenter.offset(0, 1, 0);
                    for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                        player.teleportTo(dimension, tpPos.getX() + 0.5, tpPos.getY(), tpPos.getZ() + 0.5, player.getYRot(), player.getXRot());
                        // A null player means the sound is sent to every player near the position,
                        // not only this one.
                        dimension.playSound(null, player.blockPosition(), TheDB.C418_REVERSED.get(), SoundSource.AMBIENT, 40.0f, 1.0f);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private static void buildCorruptedWorldAndHouse(ServerLevel level, BlockPos center) {
        BlockState corruptedState = TheDB.CORRUPTED_BLOCK.get().defaultBlockState();
        BlockState oakPlanks = Blocks.OAK_PLANKS.defaultBlockState();

        // Builds a 41x41 layer at the center's height and clears 8 blocks of air above it. Flag 2
        // sends the change to clients without updating neighbours.
        for (int x = -20; x <= 20; x++) {
            for (int z = -20; z <= 20; z++) {
                BlockPos p = center.offset(x, 0, z);
                level.setBlock(p, corruptedState, 2);
                for (int y = 1; y <= 8; y++) {
                    level.setBlock(p.above(y), Blocks.AIR.defaultBlockState(), 2);
                }
            }
        }

        // These coordinates are absolute, not relative to center: a 31x31 floor at y -60 around
        // x=z=0 with two air blocks above it. The punishment path teleports players to y -59, on
        // top of this floor.
        for (int x = -15; x <= 15; x++) {
            for (int z = -15; z <= 15; z++) {
                BlockPos floorPos = new BlockPos(x, -60, z);
                level.setBlock(floorPos, corruptedState, 2);
                level.setBlock(floorPos.above(1), Blocks.AIR.defaultBlockState(), 2);
                level.setBlock(floorPos.above(2), Blocks.AIR.defaultBlockState(), 2);
            }
        }

        // Builds a 7x7 house. The floor at offset 0 and the roof at offset 4 overwrite the
        // platform. Walls fill heights 1 to 3 only on the ring where x or z is ±3, which leaves a
        // hollow 5x5x3 room inside.
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                level.setBlock(center.offset(x, 0, z), oakPlanks, 3);
                level.setBlock(center.offset(x, 4, z), oakPlanks, 3);

                for (int y = 1; y <= 3; y++) {
                    if (x == -3 || x == 3 || z == -3 || z == 3) {
                        level.setBlock(center.offset(x, y, z), oakPlanks, 3);
                    }
                }
            }
        }
        // Opens a two-high doorway in the wall at z -3.
        level.setBlock(center.offset(0, 1, -3), Blocks.AIR.defaultBlockState(), 3);
        level.setBlock(center.offset(0, 2, -3), Blocks.AIR.defaultBlockState(), 3);
        
        // Place chest
        chestPos = center.offset(2, 1, 0);
        // The chest block must be placed before its block entity can be fetched. If the entity is
        // not a chest, the book is simply not added.
        level.setBlock(chestPos, Blocks.CHEST.defaultBlockState(), 3);
        BlockEntity be = level.getBlockEntity(chestPos);
        if (be instanceof ChestBlockEntity chest) {
            ItemStack book = new ItemStack(Items.WRITTEN_BOOK);
            CompoundTag tag = book.getOrCreateTag();
            tag.putString("author", "Unknown");
            tag.putString("title", "0x04");
            // This boolean is the only thing isBookTaken checks. The author and title are for
            // display only, and the book gets a single empty JSON page.
            tag.putBoolean("thedb_day4_book", true);
            ListTag pages = new ListTag();
            pages.add(StringTag.valueOf(Component.Serializer.toJson(Component.empty())));
            tag.put("pages", pages);
            chest.setItem(0, book);
        }

        // Place bed
        BlockPos bedFoot = center.offset(-2, 1, 1);
        BlockPos bedHead = center.offset(-2, 1, 2);
        BlockState footState = Blocks.RED_BED.defaultBlockState().setValue(BedBlock.PART, BedPart.FOOT).setValue(BedBlock.FACING, Direction.SOUTH);
        BlockState headState = Blocks.RED_BED.defaultBlockState().setValue(BedBlock.PART, BedPart.HEAD).setValue(BedBlock.FACING, Direction.SOUTH);
        level.setBlock(bedFoot, footState, 3);
        level.setBlock(bedHead, headState, 3);
    }

    /**
     * This fires for a bed in any dimension, not only the house bed, as long as the flag is set.
     * Cancelling the event and denying block use keep the normal bed interaction from running.
     */
    @SubscribeEvent
    public static void onBedRightClick(PlayerInteractEvent.RightClickBlock event) {
        if (!inCorruptedDimension) return;
        if (event.getEntity() instanceof ServerPlayer player) {
            BlockPos pos = event.getPos();
            BlockState state = player.level().getBlockState(pos);
            
            if (state.is(Blocks.RED_BED) || state.getBlock() instanceof BedBlock) {
                event.setCanceled(true);
                event.setUseBlock(Event.Result.DENY); 
                
                escapeCorruptedDimension(player.getServer());
            }
        }
    }

    private static void escapeCorruptedDimension(MinecraftServer server) {
        if (!inCorruptedDimension) return;
        // The flag is cleared before any teleport, so repeated clicks return at the check above.
        inCorruptedDimension = false;

        ServerLevel overworld = server.overworld();
        ServerLevel corrLevel = server.getLevel(CORRUPTED_DIMENSION);
        if (corrLevel == null) corrLevel = overworld;

        // If the marked book is still in the chest, players are punished. Otherwise they return to
        // their saved dimensions and positions, or to world spawn if none was saved.
        boolean bookTaken = isBookTaken(corrLevel);

        if (bookTaken) {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                // For example, a saved position of (100,64,-20) becomes (100.5,64,-19.5), the
                // center of that block.
                BlockPos prev = previousPositions.getOrDefault(player.getUUID(), overworld.getSharedSpawnPos());
                player.teleportTo(server.getLevel(previousDimensions.getOrDefault(player.getUUID(), Level.OVERWORLD)), prev.getX() + 0.5, prev.getY(), prev.getZ() + 0.5, player.getYRot(), player.getXRot());
            }
        } else {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                // (0.5,-59,0.5) stands on the y -60 floor built in buildCorruptedWorldAndHouse,
                // inside its two-block air gap.
                player.teleportTo(corrLevel, 0.5, -59, 0.5, player.getYRot(), player.getXRot());
            }
            triggerPunishment(server);
        }
    }

    /**
     * Scans every slot of whatever container sits at chestPos and returns false at the first
     * written book carrying the flag. A null chestPos, a block that is not a container, or no
     * match all give true. getBoolean reads a missing key as false.
     */
    private static boolean isBookTaken(ServerLevel level) {
        if (chestPos == null) return true;
        BlockEntity be = level.getBlockEntity(chestPos);
        if (be instanceof Container container) {
            for (int i = 0; i < container.getContainerSize(); i++) {
                ItemStack stack = container.getItem(i);
                if (stack.is(Items.WRITTEN_BOOK) && stack.hasTag()) {
                    CompoundTag tag = stack.getTag();
                    if (tag != null && tag.getBoolean("thedb_day4_book")) {
                        return false;
                    }
                }
            }
        }
        return true; 
    }

    /**
     * The punishment packet goes to each player at once. The chat run and the return trip happen
     * in the scheduled task.
     */
    private static void triggerPunishment(MinecraftServer server) {
        ServerLevel overworld = server.overworld();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new ClientboundDay4PunishmentPacket());
        }

        ServerTaskScheduler.schedule(new ServerTaskScheduler.Task() {
            private int ticks = 0;

            @Override
            public boolean tick() {
                ticks++;
                // Fires on ticks 3, 6, …, 84, which is 28 broadcasts.
                if (ticks % 3 == 0 && ticks <= 84) {
                    String encryptedSpam = "wkhb grq'w uhphpehu ph";
                    server.getPlayerList().broadcastSystemMessage(Component.literal(encryptedSpam), false);
                }
                
                // At tick 84 everyone goes back to their saved dimension and position, or to the
                // overworld spawn, and the task ends.
                if (ticks >= 84) {
                    for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                        // overworld was captured when the punishment began. The fallbacks match
                        // the ones used in the normal return path.
                        BlockPos prev = previousPositions.getOrDefault(player.getUUID(), overworld.getSharedSpawnPos());
                        player.teleportTo(server.getLevel(previousDimensions.getOrDefault(player.getUUID(), Level.OVERWORLD)), prev.getX() + 0.5, prev.getY(), prev.getZ() + 0.5, player.getYRot(), player.getXRot());
                    }
                    return true;
                }
                return false;
            }
        });
    }
}
