package com.dormevo.thedb.handler;

import com.dormevo.thedb.TheDB;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handlers here run on the Forge bus, and most return early for non-server players.
 */
@Mod.EventBusSubscriber(modid = "thedb", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GlitchDimensionHandler {

    public static final ResourceKey<Level> GLITCH_DIMENSION_KEY = ResourceKey.m_135785_(
        net.minecraft.core.registries.Registries.f_256858_,
        new ResourceLocation("thedb", "glitch_dimension")
    );

    /**
     * The level the terrain was last built in, so each world a server opens gets its platform
     * once.
     */
    private static ServerLevel terrainGeneratedIn = null;

    // The hidden exploit payload that the player must type
    public static final String EXPLOIT_PAYLOAD = "<system.inject(overworld)/>";

    // NBT keys for tracking state on the player
    private static final String TAG_GLITCH_COMPLETED = "TheDB_GlitchCompleted";
    /**
     * These keys live in persistent data, which survives relog. Whether it survives death is not
     * handled here, which is why respawn uses its own flag.
     */
    private static final String TAG_IN_GLITCH = "TheDB_InGlitch";
    private static final String TAG_SAVED_X = "TheDB_SavedX";
    private static final String TAG_SAVED_Y = "TheDB_SavedY";
    private static final String TAG_SAVED_Z = "TheDB_SavedZ";

    // ─── Detect player standing on classic cobblestone in the Overworld ───────
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Only the logical server runs this, so the cast to ServerPlayer below holds.
        if (event.player.m_9236_().f_46443_) return;
        ServerPlayer player = (ServerPlayer) event.player;
        ServerLevel level = player.m_284548_();

        CompoundTag tag = player.getPersistentData();

        // Already completed — no more triggers
        if (tag.m_128471_(TAG_GLITCH_COMPLETED)) return;

        // Every 10 ticks, check if player is in the Overworld standing on classic cobblestone
        if (level.m_46472_() == Level.f_46428_ && player.f_19797_ % 10 == 0) {
            var below = level.m_8055_(player.m_20183_().m_7495_());
            if (below.m_60713_(TheDB.CLASSIC_COBBLESTONE.get())) {
                // Save position and teleport to Glitch Dimension platform
                tag.m_128347_(TAG_SAVED_X, player.m_20185_());
                // Position is saved only on entry, overwriting any earlier save, and read back
                // when the payload is typed.
                tag.m_128347_(TAG_SAVED_Y, player.m_20186_());
                tag.m_128347_(TAG_SAVED_Z, player.m_20189_());
                tag.m_128379_(TAG_IN_GLITCH, true);

                teleportToGlitchDimension(player);
            }
        }

        // Put players falling into the void back on the platform
        if (level.m_46472_() == GLITCH_DIMENSION_KEY && tag.m_128471_(TAG_IN_GLITCH)) {
            // Below Y 20 the player is put back above the central platform, which sits at Y 100,
            // and fall distance is zeroed so the landing does no damage.
            if (player.m_20186_() < 20.0) {
                player.f_19789_ = 0.0f;
                player.m_6021_(0.5, 101.0, 0.5);
            }
        }
    }

    // ─── Death in glitch dimension — mark for respawn back on platform ─────────
    @SubscribeEvent
    public static void onLivingDeath(net.minecraftforge.event.entity.living.LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_46472_() != GLITCH_DIMENSION_KEY) return;
        CompoundTag tag = player.getPersistentData();
        if (!tag.m_128471_(TAG_IN_GLITCH)) return;
        // Death after completion sets no flag, so the player respawns normally.
        if (!tag.m_128471_(TAG_GLITCH_COMPLETED)) {
            // The respawn handler sends the player back to the platform
            tag.m_128379_("TheDB_GlitchRespawn", true);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(net.minecraftforge.event.entity.player.PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        CompoundTag tag = player.getPersistentData();
        if (tag.m_128471_("TheDB_GlitchRespawn")) {
            // The flag is cleared first, so one death gives one return trip even if the dimension
            // is missing.
            tag.m_128473_("TheDB_GlitchRespawn");
            ServerLevel glitchLevel = player.m_20194_().m_129880_(GLITCH_DIMENSION_KEY);
            if (glitchLevel != null) {
                player.m_8999_(glitchLevel, 0.5, 101.0, 0.5, player.m_146908_(), player.m_146909_());
            }
        }
    }

    // ─── Chat listener — catch the exploit payload ────────────────────────────
    @SubscribeEvent
    public static void onServerChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        // The raw text is used so chat formatting does not affect matching, and trimming makes
        // surrounding spaces harmless.
        String message = event.getRawText().trim();

        CompoundTag tag = player.getPersistentData();
        // Only players inside the glitch dimension who have not finished yet can trigger this. In
        // any other case the message goes through unchanged.
        if (!tag.m_128471_(TAG_IN_GLITCH) || tag.m_128471_(TAG_GLITCH_COMPLETED)) return;
        if (player.m_9236_().m_46472_() != GLITCH_DIMENSION_KEY) return;

        // Check if player typed the exploit payload
        if (message.contains("system.inject")) {
            event.setCanceled(true); // Don't broadcast to other players

            tag.m_128379_(TAG_GLITCH_COMPLETED, true);
            tag.m_128473_(TAG_IN_GLITCH);

            // Teleport player back to Overworld at their saved position
            double targetX = tag.m_128441_(TAG_SAVED_X) ? tag.m_128459_(TAG_SAVED_X) : 0;
            // Fallback values cover players whose saved position is missing, for example a tag
            // that was cleared.
            double targetY = tag.m_128441_(TAG_SAVED_Y) ? tag.m_128459_(TAG_SAVED_Y) : 64;
            double targetZ = tag.m_128441_(TAG_SAVED_Z) ? tag.m_128459_(TAG_SAVED_Z) : 0;

            ServerLevel overworld = player.m_20194_().m_129880_(Level.f_46428_);
            if (overworld != null) {
                // Return at the saved position and play the teleport glitch sound
                player.m_8999_(overworld, targetX, targetY, targetZ,
                    player.m_146908_(), player.m_146909_());
                overworld.m_5594_(null, player.m_20183_(),
                    TheDB.TELEPORT_GLITCH.get(), SoundSource.PLAYERS, 40.0F, 1.0F);
            }
        }
    }

    // ─── Send a player to the Glitch Dimension platform ──────────────────────
    public static void teleportToGlitchDimension(ServerPlayer player) {
        ServerLevel glitchLevel = player.m_20194_().m_129880_(GLITCH_DIMENSION_KEY);
        // The player is not moved if the dimension is not loaded, but TAG_IN_GLITCH and the saved
        // position are already set at that point.
        if (glitchLevel == null) return;

        // Build terrain if not done yet
        buildGlitchTerrain(glitchLevel);

        // Teleport
        player.m_8999_(glitchLevel, 0.5, 101.0, 0.5,
            player.m_146908_(), player.m_146909_());

        // Play extreme glitch audio sound
        glitchLevel.m_5594_(null, player.m_20183_(),
            TheDB.DAY7_EXTREME_GLITCH.get(), SoundSource.PLAYERS, 40.0F, 1.0F);
    }

    // ─── Build the Glitch Dimension terrain (once per opened world) ───────────
    public static void buildGlitchTerrain(ServerLevel level) {
        if (terrainGeneratedIn == level) return;
        // The level is noted before building, so a failure part-way is not retried.
        terrainGeneratedIn = level;


        BlockState c0 = TheDB.CORRUPTED_BLOCK.get().m_49966_();
        BlockState c1 = TheDB.CORRUPTED_BLOCK_1.get().m_49966_();
        BlockState c2 = TheDB.CORRUPTED_BLOCK_2.get().m_49966_();
        BlockState c3 = TheDB.CORRUPTED_BLOCK_3.get().m_49966_();
        BlockState c4 = TheDB.CORRUPTED_BLOCK_4.get().m_49966_();
        BlockState stone = Blocks.f_50069_.m_49966_();

        BlockState[] corruptTypes = {c0, c1, c2, c3, c4};
        // The fixed seed gives the same block choices and island layout each time the terrain is
        // built.
        java.util.Random rng = new java.util.Random(42);

        // Main central platform (5x5) at Y=100
        for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) {
            // Flag 3 updates neighbours and sends the change to clients.
            level.m_7731_(new BlockPos(x, 100, z),
                corruptTypes[rng.nextInt(corruptTypes.length)], 3);
        }

        // Chest at center top (Y=101) with the hidden book
        BlockPos chestPos = new BlockPos(0, 101, 0);
        level.m_7731_(chestPos, Blocks.f_50087_.m_49966_(), 3);
        // The chest is filled only if its block entity exists right after placement.
        if (level.m_7702_(chestPos) instanceof ChestBlockEntity chest) {
            ItemStack book = new ItemStack(Items.f_42615_);
            CompoundTag bookTag = book.m_41784_();
            bookTag.m_128359_("title", "?.??.???");
            // Writing the book tags directly skips the item's usual signing path. Pages must be
            // JSON text components.
            bookTag.m_128359_("author", "");
            ListTag pages = new ListTag();
            // The book shows the payload between obfuscated lines
            String bookText = "{\"text\":\"\\n\\n\\n§kxxxxxxxxxx§r\\n\\n§4<system.inject(overworld)/>\\n\\n§kxxxxxxxxxx\"}";
            pages.add(StringTag.m_129297_(bookText));
            bookTag.m_128365_("pages", pages);
            // Slot 13 is the middle of the 27-slot single chest.
            chest.m_6836_(13, book);
        }

        // Floating platforms around the dimension
        // Format: {offsetX, offsetZ, height, size (0=single block, 1=3x3, 2=5x5, ...)}
        int[][] islandDefs = {
            {6, 3, 101, 0}, {-4, 5, 102, 0}, {3, -6, 100, 1}, {-7, -3, 103, 0},
            {8, -2, 99, 1}, {-3, 8, 101, 0}, {5, 7, 104, 0}, {-8, 6, 100, 0},
            {10, 0, 102, 1}, {0, -10, 101, 0}, {-10, -1, 99, 1}, {7, -8, 103, 0},
            {14, 5, 100, 1}, {-12, 8, 102, 0}, {9, -13, 101, 1}, {-15, -4, 98, 0},
            {16, -7, 104, 0}, {-8, 14, 100, 1}, {12, 12, 99, 0}, {-14, -10, 103, 0},
            {18, 2, 101, 1}, {3, 17, 97, 0}, {-17, 3, 102, 0}, {-5, -16, 100, 1},
            {22, 8, 99, 1}, {-20, 12, 101, 0}, {15, -18, 103, 0}, {-22, -6, 98, 1},
            {25, -3, 100, 0}, {-10, 22, 102, 0}, {20, 15, 97, 1}, {-18, -15, 101, 0},
            {-25, 8, 100, 0}, {8, -24, 99, 0}, {27, 0, 103, 1}, {0, 26, 98, 0},
            {30, 12, 101, 0}, {-28, 5, 99, 1}, {18, -25, 100, 0}, {-30, -10, 102, 0},
            {33, -8, 98, 0}, {-15, 30, 101, 1}, {25, 20, 103, 0}, {-25, -20, 97, 0},
            {35, 3, 100, 0}, {-5, -33, 99, 0}, {-32, 15, 101, 0}, {12, 32, 98, 1},
            {38, -5, 100, 0}, {-35, -12, 102, 0}, {28, 28, 99, 0}, {-28, 25, 101, 0},
            {-20, -30, 98, 0}, {40, 10, 103, 0}, {-38, 0, 97, 0}, {15, -38, 100, 0}
        };

        for (int[] def : islandDefs) {
            // The fourth value is a radius. 1 gives a 3x3, and a larger r gives (2r+1) squared.
            int cx = def[0], cz = def[1], y = def[2], radius = def[3];
            if (radius == 0) {
                level.m_7731_(new BlockPos(cx, y, cz), corruptTypes[rng.nextInt(corruptTypes.length)], 3);
                if (rng.nextFloat() < 0.4f) {
                    // dx and dz are each -1, 0 or 1, so the extra block touches or overlaps the
                    // centre.
                    int dx = rng.nextInt(3) - 1;
                    int dz = rng.nextInt(3) - 1;
                    level.m_7731_(new BlockPos(cx + dx, y, cz + dz), corruptTypes[rng.nextInt(corruptTypes.length)], 3);
                }
            } else {
                for (int x = cx - radius; x <= cx + radius; x++) for (int z = cz - radius; z <= cz + radius; z++) {
                    // About a quarter of cells are skipped, which can leave a platform with no
                    // block in its centre.
                    if (rng.nextFloat() < 0.25f) continue; // holes in platforms
                    level.m_7731_(new BlockPos(x, y, z), corruptTypes[rng.nextInt(corruptTypes.length)], 3);
                }
                if (rng.nextFloat() < 0.3f) {
                    level.m_7731_(new BlockPos(cx, y + 2 + rng.nextInt(3), cz),
                        corruptTypes[rng.nextInt(corruptTypes.length)], 3);
                }
            }
            // One stone block replaces a block within one step of the centre, or adds one there.
            if (rng.nextFloat() < 0.15f) {
                level.m_7731_(new BlockPos(cx + rng.nextInt(3) - 1, y, cz + rng.nextInt(3) - 1), stone, 3);
            }
        }


    }
}
