package com.dormevo.thedb.event;

import com.dormevo.thedb.TheDB;
import com.dormevo.thedb.network.ClientboundHighContrastShaderPacket;
import com.dormevo.thedb.network.NetworkHandler;
import com.dormevo.thedb.util.WorldStateData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.network.PacketDistributor;

public class Day2Event {

    private static final String[][] SUBLIMINAL_SIGN_TEMPLATES = {
        {
            "\u00a7k123\u00a7r i\u0336d\u0336k\u0336 \u0337w\u0336h\u0336o\u0336 \u00a7k456",
            "\u0337i\u0337s\u0337 \u0336y\u0337u\u0334n\u0338o\u0337",
            "\u00a7k???\u00a7r \u0336h\u0335e\u0337 \u0334i\u0335s\u0337 \u00a7k???",
            "\u0336w\u0336a\u0337t\u0336c\u0334h\u0335i\u0337n\u0334g\u0338"
        },
        {
            "\u00a7k#%&\u00a7r \u0336f\u0336o\u0336r\u0336g\u0336o\u0336t\u0336t\u0336e\u0336n\u0336",
            "\u0337s\u0337i\u0337g\u0335n\u0337a\u0335l\u0338 \u00a7kERR",
            "\u0336n\u0336o\u0336t\u0336 \u0335s\u0336a\u0336f\u0336e\u0336",
            "\u00a7k999\u00a7r \u0336h\u0336e\u0336r\u0336e\u0336 \u00a7k999"
        },
        {
            "\u00a7kABC\u00a7r \u0336t\u0336h\u0336e\u0336 \u0335d\u0336b\u0336",
            "\u0337i\u0337s\u0337 \u0336l\u0336o\u0336o\u0336k\u0336i\u0337n\u0334g\u0336",
            "\u0336f\u0336o\u0336r\u0336 \u0336u\u0336s\u0336",
            "\u00a7kXXX\u00a7r \u0336r\u0336u\u0336n\u0336 \u00a7kXXX"
        },
        {
            "\u00a7k0101\u00a7r \u0336w\u0336h\u0336e\u0336r\u0336e\u0336",
            "\u0337i\u0337s\u0337 \u0336r\u0336o\u0336v\u0336e\u0336n\u0336a\u03368\u0336",
            "\u0336h\u0336e\u0336 \u0336l\u0336e\u0336f\u0336t\u0336",
            "\u00a7kFAIL\u00a7r \u0336u\u0336s\u0336"
        },
        {
            "\u00a7kSYS\u00a7r \u0336p\u0337r\u0337o\u0334t\u0335o\u0336c\u0337o\u0336l\u0338",
            "\u0336f\u0336a\u0336i\u0336l\u0336u\u0336r\u0336e\u0336",
            "\u00a7k404\u00a7r \u0336n\u0336o\u0336 \u0336e\u0336s\u0336c\u0336a\u0336p\u0336e\u0336",
            "\u00a7kCORRUPT\u00a7r"
        },
        {
            "\u0337i\u0336d\u0336k\u0336 \u0337w\u0336h\u0336o\u0336 \u00a7k$$$",
            "\u0337i\u0337s\u0337 \u0336y\u0337u\u0334n\u0338o\u0337",
            "\u0336d\u0336o\u0336n\u0336t\u0336 \u0336l\u0336o\u0336o\u0336k\u0336",
            "\u00a7kBACK\u00a7r"
        }
    };

    public static void start(MinecraftServer server) {
        ServerLevel level = server.m_129783_();
        if (level == null) return;

        // Pick a random player to be the center of the event
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        if (players.isEmpty()) return;
        
        ServerPlayer targetPlayer = players.get(level.m_213780_().m_188503_(players.size()));
        ChunkPos centerChunk = targetPlayer.m_146902_();
        ServerLevel targetLevel = targetPlayer.m_284548_();

        // Play intense glitch sound at the player's position
        targetLevel.m_5594_(null, targetPlayer.m_20183_(), TheDB.DAY2_GLITCH.get(), SoundSource.AMBIENT, 40.0f, 1.0f);

        // Send High Contrast Shader packet to ALL players
        for (ServerPlayer p : players) {
            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> p), new ClientboundHighContrastShaderPacket());
        }

        // Corrupt a 10x10 area around the player's current chunk, in the player's dimension
        corrupt10x10Chunks(targetLevel, centerChunk);
        WorldStateData.get(level).setWorldCorrupted(true);
    }

    private static void corrupt10x10Chunks(ServerLevel level, ChunkPos centerChunk) {
        RandomSource random = level.m_213780_();
        // One default state of the corrupted block is shared by every replaced position.
        BlockState corruptedState = TheDB.CORRUPTED_BLOCK.get().m_49966_();

        // 10x10 chunks around the player's chunk
        int startChunkX = centerChunk.f_45578_ - 5;
        // The range is 10 chunks wide, from 5 below to 4 above the centre, so the player's chunk
        // sits just off-centre; for centre chunk 0 this covers -5..4.
        int endChunkX = centerChunk.f_45578_ + 4;
        int startChunkZ = centerChunk.f_45579_ - 5;
        int endChunkZ = centerChunk.f_45579_ + 4;

        List<BlockPos> validSignPositions = new ArrayList<>();

        for (int cx = startChunkX; cx <= endChunkX; cx++) {
            for (int cz = startChunkZ; cz <= endChunkZ; cz++) {
                corruptChunkTerrain(level, cx, cz, random, corruptedState, validSignPositions);
            }
        }

        // Spawn up to 180 corrupted signs on shuffled valid positions
        if (!validSignPositions.isEmpty()) {
            // Seeding java.util.Random from the level's random source keeps the shuffle driven by
            // the level RNG while allowing Collections.shuffle to be used.
            Collections.shuffle(validSignPositions, new Random(random.m_188505_()));
            // Caps the event at 180 signs; with fewer candidates every candidate gets one, and
            // with none the block above is skipped.
            int signCount = Math.min(validSignPositions.size(), 180);
            for (int i = 0; i < signCount; i++) {
                BlockPos signPos = validSignPositions.get(i);
                spawnCorruptedSign(level, signPos, random);
            }
        }
    }

    /**
     * Samples an 8x8 grid of columns per chunk (every second X and Z) and, per column, a Y band
     * around the heightmap surface, then rewrites each sampled block. Air positions directly above
     * corrupted blocks are appended to validSignPositions for later sign placement.
     */
    private static void corruptChunkTerrain(ServerLevel level, int chunkX, int chunkZ, RandomSource random, BlockState corruptedState, List<BlockPos> validSignPositions) {
        int minX = chunkX * 16;
        int minZ = chunkZ * 16;
        
        List<BlockPos> surfacePositions = new ArrayList<>();
        List<BlockState> existingStates = new ArrayList<>();

        // Sample the chunk terrain surface centered around Y level to keep it efficient and localized
        for (int x = 0; x < 16; x += 2) { // Sample every 2 blocks for performance and spread
            for (int z = 0; z < 16; z += 2) {
                int worldX = minX + x;
                int worldZ = minZ + z;

                // Get the ground surface Y level at this column
                int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, worldX, worldZ);

                // Sample blocks at/around surface Y level (e.g., within surfaceY-5 to surfaceY+3 range)
                for (int y = Math.max(level.m_141937_() + 1, surfaceY - 5); y <= Math.min(level.m_151558_() - 1, surfaceY + 3); y++) {
                    BlockPos pos = new BlockPos(worldX, y, worldZ);
                    BlockState currentState = level.m_8055_(pos);

                    // Skip air and bedrock
                    if (!currentState.m_60795_() && !currentState.m_60713_(Blocks.f_50752_)) {
                        surfacePositions.add(pos);
                        existingStates.add(currentState);
                    }
                }
            }
        }

        // A chunk with no sampled solid blocks contributes nothing and draws no further random
        // values.
        if (surfacePositions.isEmpty()) return;

        // Shuffle valid surface blocks for variety
        List<BlockState> shuffledStates = new ArrayList<>(existingStates);
        Collections.shuffle(shuffledStates, new Random(random.m_188505_()));

        // Modify blocks randomly: either corrupt them or place a randomized duplicate
        for (int i = 0; i < surfacePositions.size(); i++) {
            BlockPos pos = surfacePositions.get(i);
            boolean turnsCorrupted = random.m_188501_() < 0.55f; // 55% chance to turn into corrupted block

            if (turnsCorrupted) {
                // Flag 2 sends the change to clients without neighbour updates, which keeps a
                // large batch of edits from cascading.
                level.m_7731_(pos, corruptedState, 2);
                // Add the block directly above as a valid candidate for a sign if it is air
                BlockPos above = pos.m_7494_();
                // A position is only a sign candidate if it is air at this moment; a later
                // iteration can still fill it with a shuffled state, which the sign placement
                // overwrites.
                if (level.m_8055_(above).m_60795_()) {
                    validSignPositions.add(above);
                }
            } else {
                // Shuffle existing blocks environment (swap positions of blocks at different spots)
                level.m_7731_(pos, shuffledStates.get(i), 2);
            }
        }
    }

    /**
     * Places a standing sign with one of the 16 rotations and writes a randomly chosen four-line
     * template onto its front.
     */
    private static void spawnCorruptedSign(ServerLevel level, BlockPos pos, RandomSource random) {
        // Place a standing sign with random rotation (0 - 15)
        BlockState signState = Blocks.f_50095_.m_49966_()
                .m_61124_(StandingSignBlock.f_56987_, random.m_188503_(16));
        
        level.m_7731_(pos, signState, 3);

        BlockEntity be = level.m_7702_(pos);
        // The block entity is only written if the placed block actually produced a sign entity.
        if (be instanceof SignBlockEntity signBe) {
            String[] template = SUBLIMINAL_SIGN_TEMPLATES[random.m_188503_(SUBLIMINAL_SIGN_TEMPLATES.length)];

            // Write the template onto the four lines of the front text
            signBe.m_277073_(text -> {
                SignText t = text;
                t = t.m_276913_(0, Component.m_237113_(template[0]));
                t = t.m_276913_(1, Component.m_237113_(template[1]));
                t = t.m_276913_(2, Component.m_237113_(template[2]));
                t = t.m_276913_(3, Component.m_237113_(template[3]));
                return t;
            }, true);

            // Marking the entity changed and sending a block update makes the new text persist and
            // reach clients.
            signBe.m_6596_();
            level.m_7260_(pos, signState, signState, 3);
        }
    }
}
