/*
 * Records which player placed each torch, per dimension, and keeps those records in a JSON file
 * inside that dimension's save folder. A world-load handler reads the file into the shared static
 * torchMap, replacing that dimension's entry. Place and break handlers add or remove a position,
 * then rewrite the whole file through save. Only server worlds are handled, and only the four
 * torch blocks listed in the event handlers are tracked.
 */
package com.dormevo.thedb;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.FolderName;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedb")
public class TorchTracker {
    /**
     * The outer key is the dimension id and the inner map goes from block position to the placing
     * player's UUID. Both levels are ConcurrentHashMaps.
     */
    private static final Map<ResourceLocation, Map<BlockPos, UUID>> torchMap = new ConcurrentHashMap<>();
    /**
     * Pretty printing writes one "position": "uuid" pair per line.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // === 加载 JSON 存档 ===
    public static void load(ServerWorld world) {
        ResourceLocation dim = world.func_234923_W_().func_240901_a_();
        File file = getFile(world);
        // A fresh map is always built and installed at the end, so a missing or broken file still
        // leaves the dimension with an empty, writable map.
        Map<BlockPos, UUID> map = new ConcurrentHashMap<>();

        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                JsonObject obj = GSON.fromJson(reader, JsonObject.class);
                for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                    // A malformed entry is skipped, so the entries after it still load.
                    try {
                        BlockPos pos = parseBlockPos(entry.getKey());
                        // UUID.fromString throws IllegalArgumentException on a bad value, which
                        // the inner catch treats as one malformed entry.
                        UUID uuid = UUID.fromString(entry.getValue().getAsString());
                        map.put(pos, uuid);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Kept aside, so the next save does not overwrite the only copy of the records.
                file.renameTo(new File(file.getPath() + ".unreadable"));
            }
        }

        // Replaces any map this dimension already held, including torches added through addTorch
        // before the load.
        torchMap.put(dim, map);
    }

    // Reads each server dimension's file back as it loads, so tracked torches survive a restart.
    @SubscribeEvent
    public static void onWorldLoad(WorldEvent.Load event) {
        // WorldEvent.Load also fires for client worlds, and the instanceof check drops them.
        if (event.getWorld() instanceof ServerWorld) load((ServerWorld) event.getWorld());
    }

    // === 保存为 JSON 文件 ===
    public static void save(ServerWorld world) {
        ResourceLocation dim = world.func_234923_W_().func_240901_a_();
        File file = getFile(world);
        // With no map for the dimension an empty JSON object is written, so the file is still
        // rewritten.
        Map<BlockPos, UUID> map = torchMap.getOrDefault(dim, Collections.emptyMap());
        JsonObject obj = new JsonObject();
        for (Map.Entry<BlockPos, UUID> entry : map.entrySet()) {
            obj.addProperty(formatBlockPos(entry.getKey()), entry.getValue().toString());
        }
        // The file is replaced with a full snapshot on every call. A write error is only printed,
        // and the in-memory map stays as it was.
        try (Writer writer = Files.newBufferedWriter(file.toPath())) {
            GSON.toJson(obj, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // === 获取保存路径 ===
    private static File getFile(ServerWorld world) {
        File root = world.func_73046_m().func_240776_a_(FolderName.field_237253_i_).toFile(); // <world>/
        String dimId = world.func_234923_W_().func_240901_a_().toString();

        File dimFolder;
        // Nether and End use the DIM-1 and DIM1 folder names of vanilla saves, and the overworld
        // uses the save root itself.
        if ("minecraft:overworld".equals(dimId)) {
            dimFolder = root; // 主世界直接用 world
        } else if ("minecraft:the_nether".equals(dimId)) {
            dimFolder = new File(root, "DIM-1");
        } else if ("minecraft:the_end".equals(dimId)) {
            dimFolder = new File(root, "DIM1");
        } else {
            // Other dimensions use their whole id, e.g. thedb_glitch_dimension, so two mods'
            // dimensions with the same path keep separate folders.
            dimFolder = new File(root, dimId.replace(':', '_'));
        }

        File dir = new File(dimFolder, "the_db");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Each dimension gets its own file under its own the_db folder, so save and load for one
        // dimension never touch another's.
        return new File(dir, "player_torches.json");
    }

    // === 格式化 BlockPos 为 string ===
    private static String formatBlockPos(BlockPos pos) {
        // Joins three int components with commas, in the same order that parseBlockPos passes back
        // to the BlockPos constructor. "10,64,-3" round-trips because parseInt accepts the minus
        // sign.
        return pos.func_177958_n() + "," + pos.func_177956_o() + "," + pos.func_177952_p();
    }

    private static BlockPos parseBlockPos(String s) {
        // Fewer than three parts throws, which load treats as a malformed entry.
        String[] parts = s.split(",");
        // Parts beyond the third are ignored, so "1,2,3,4" still loads as the position 1,2,3.
        return new BlockPos(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    // === 添加火把标记 ===
    public static void addTorch(ServerWorld world, BlockPos pos, UUID player) {
        ResourceLocation dim = world.func_234923_W_().func_240901_a_();
        // computeIfAbsent creates the dimension's map on the first torch even if load has not yet
        // run for that dimension.
        torchMap.computeIfAbsent(dim, d -> new ConcurrentHashMap<>()).put(pos.func_185334_h(), player); // immutable() -> func_185334_h()
    }

    // === 移除火把标记 ===
    public static void removeTorch(ServerWorld world, BlockPos pos) {
        ResourceLocation dim = world.func_234923_W_().func_240901_a_();
        Map<BlockPos, UUID> map = torchMap.get(dim);
        if (map != null) {
            // The lookup uses BlockPos equality by coordinates. An untracked position or an
            // unknown dimension leaves everything unchanged.
            map.remove(pos);
        }
    }

    public static Map<BlockPos, UUID> getTorches(ServerWorld world) {
        // Returns the stored map itself, so callers see later changes. An unknown dimension gets
        // an immutable empty map.
        return torchMap.getOrDefault(world.func_234923_W_().func_240901_a_(), Collections.emptyMap());
    }

    // === 玩家放下火把 ===
    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getWorld() instanceof ServerWorld)) return;

        Block block = event.getPlacedBlock().func_177230_c(); // .getBlock() -> .func_177230_c()
        // Every other block returns early, so only these four torch blocks are recorded.
        if (block != Blocks.field_150478_aa && block != Blocks.field_196591_bQ // TORCH, WALL_TORCH
                && block != Blocks.field_235339_cQ_ && block != Blocks.field_235340_cR_) return; // SOUL_TORCH, SOUL_WALL_TORCH

        // Placements by non-player entities are ignored. The player's UUID becomes the owner
        // value.
        if (event.getEntity() instanceof PlayerEntity) {
            ServerWorld world = (ServerWorld) event.getWorld();
            addTorch(world, event.getPos(), event.getEntity().func_110124_au());
            // Each placement rewrites the whole file immediately.
            save(world);
        }
    }

    // === 玩家破坏火把 ===
    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        if (!(event.getWorld() instanceof ServerWorld)) return;

        Block block = event.getState().func_177230_c(); // .getBlock() -> .func_177230_c()
        // Removal does not check who placed the torch or who broke it. Any broken torch of these
        // four kinds clears its record.
        if (block == Blocks.field_150478_aa || block == Blocks.field_196591_bQ // TORCH, WALL_TORCH
                || block == Blocks.field_235339_cQ_ || block == Blocks.field_235340_cR_) { // SOUL_TORCH, SOUL_WALL_TORCH
            ServerWorld world = (ServerWorld) event.getWorld();
            removeTorch(world, event.getPos());
            save(world);
        }
    }
}
