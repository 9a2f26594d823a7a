// Stand-in for the host (Minecraft): the integrated server: its levels (the overworld and one for each
// dimension file), players, commands, advancements and clock, saved in the world folder (level.dat, the
// changed blocks of each level, and the levels' saved data).
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    public static final ResourceKey<Level> OVERWORLD = Level.f_46428_;

    protected final Path worldDir;
    protected final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    protected final PlayerList playerList = new PlayerList();
    protected final Commands commands = new Commands();
    protected final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public final GameRules gameRules = new GameRules();
    public Difficulty difficulty = Difficulty.NORMAL;
    /**
     * The seed is a fixed value here, not one taken from the world's settings as in Minecraft.
     */
    public long seed = 0x5eedL;
    /** The world's name as level.dat holds it (a new world takes its folder's name). */
    public String levelName;
    /** How long the last tick took, in milliseconds. */
    public double tickMillis;
    protected int tickCount;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.levelName = worldDir.getFileName().toString();
        levels.put(OVERWORLD, new ServerLevel(this, OVERWORLD.func_240901_a_(), true));
        host.DataFiles.each("dimension", (id, json) -> {
            JsonObject gen = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("generator");
            boolean flat = !(gen.has("settings") && gen.getAsJsonObject("settings").has("layers")
                    && gen.getAsJsonObject("settings").getAsJsonArray("layers").isEmpty());
            levels.put(Level.key(id), new ServerLevel(this, id, flat));
        });
    }

    public ServerLevel m_129783_() { return levels.get(OVERWORLD); }
    public ServerLevel overworld() { return m_129783_(); }
    public ServerLevel func_241755_D_() { return m_129783_(); }
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<net.minecraft.world.server.ServerWorld> func_212370_w() { return new ArrayList<>(levels.values()); }
    public PlayerList m_6846_() { return playerList; }
    public PlayerList getPlayerList() { return playerList; }
    public net.minecraft.server.management.PlayerList func_184103_al() { return playerList; }
    public int getTickCount() { return tickCount; }
    public ServerAdvancementManager m_129889_() { return advancements; }
    public net.minecraft.advancements.AdvancementManager func_191949_aK() { return advancements; }
    public ServerAdvancementManager advancements() { return advancements; }
    public Path func_240776_a_(net.minecraft.world.storage.FolderName folder) { return worldDir.resolve(folder.path()).normalize(); }
    /**
     * The force flag is ignored and the difficulty is always set, while Minecraft leaves a locked
     * difficulty alone unless forced.
     */
    public void func_147139_a(Difficulty d, boolean force) { difficulty = d; }
    public WorldData m_129910_() { return new WorldData(levelName); }

    /** Runs the task on the server thread, at the start of the next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    public Path worldDir() { return worldDir; }
    public Map<ResourceKey<Level>, ServerLevel> levels() { return levels; }
    public List<ServerPlayer> players() { return playerList.all(); }
    public Commands commands() { return commands; }
    public int tickCount() { return tickCount; }

    public CommandSourceStack consoleSource() { return new CommandSourceStack(null, m_129783_(), this, 4); }

    public void tick() {
        long start = System.nanoTime();
        tickCount++;
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : new ArrayList<>(levels.values())) level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        tickMillis = (System.nanoTime() - start) / 1e6;
    }

    /** The saved world's name (LevelName in level.dat). */
    public record WorldData(String name) {
        public String m_5462_() { return name; }
    }

    private Path levelDir(ServerLevel level) {
        ResourceLocation dim = level.dimension;
        return level.dimensionKey == OVERWORLD ? worldDir : worldDir.resolve("dimensions").resolve(dim.func_110624_b()).resolve(dim.func_110623_a());
    }

    /** level.dat: the world's data, and Forge's snapshot of the registries' ids. */
    public void save() throws IOException {
        CompoundTag data = new CompoundTag();
        data.values.put("LevelName", levelName);
        data.values.put("DayTime", m_129783_().dayTime());
        data.values.put("Time", m_129783_().gameTime());
        data.values.put("LastPlayed", System.currentTimeMillis());
        data.values.put("Difficulty", (byte) difficulty.ordinal());
        net.minecraft.core.BlockPos spawn = m_129783_().getSharedSpawnPos();
        data.values.put("SpawnX", spawn.m_123341_());
        data.values.put("SpawnY", spawn.m_123342_());
        data.values.put("SpawnZ", spawn.m_123343_());
        CompoundTag version = new CompoundTag(), gen = new CompoundTag(), rules = new CompoundTag();
        version.values.put("Name", host.Game.VERSION);
        data.values.put("Version", version);
        gen.values.put("seed", seed);
        data.values.put("WorldGenSettings", gen);
        // Only keepInventory is written here, while Minecraft saves every game rule.
        rules.values.put("keepInventory", String.valueOf(gameRules.func_223586_b(GameRules.field_223600_c)));
        data.values.put("GameRules", rules);
        CompoundTag registries = new CompoundTag();
        for (net.minecraftforge.registries.IForgeRegistry<?> registry : net.minecraftforge.registries.ForgeRegistries.ALL) {
            net.minecraft.nbt.ListTag ids = new net.minecraft.nbt.ListTag();
            for (ResourceLocation id : ((host.Registry<?>) registry).entries().keySet()) {
                CompoundTag entry = new CompoundTag();
                entry.values.put("K", id.toString());
                // Each id is numbered by its place in the registry's key order, starting at 0.
                entry.values.put("V", ids.size());
                ids.add(entry);
            }
            CompoundTag ofRegistry = new CompoundTag();
            ofRegistry.values.put("ids", ids);
            registries.values.put("minecraft:" + registry, ofRegistry);
        }
        CompoundTag fml = new CompoundTag();
        fml.values.put("Registries", registries);
        CompoundTag root = new CompoundTag();
        root.values.put("Data", data);
        root.values.put("fml", fml);
        host.Nbt.write(root, worldDir.resolve("level.dat"));
        for (ServerLevel level : levels.values()) {
            net.minecraft.nbt.ListTag blocks = new net.minecraft.nbt.ListTag();
            level.changedBlocks().forEach((pos, state) -> blocks.add(host.Game.blockToTag(pos, state)));
            CompoundTag tag = new CompoundTag();
            tag.values.put("Blocks", blocks);
            // Changed blocks go to one list file per level here, not to Minecraft's region files
            // of chunks.
            host.Nbt.write(tag, levelDir(level).resolve("region").resolve("blocks.dat"));
            level.func_217481_x().save();
        }
    }

    /** Reads back what save() wrote; a new world folder has nothing to read. */
    public void load() throws IOException {
        Path levelDat = worldDir.resolve("level.dat");
        if (!Files.exists(levelDat)) return;
        // Only the name, the clock and the changed blocks are read back, so difficulty, seed and
        // game rules keep their constructed values, unlike Minecraft.
        CompoundTag data = host.Nbt.read(levelDat).getCompoundValue("Data");
        if (data.values.get("LevelName") instanceof String name) levelName = name;
        for (ServerLevel level : levels.values()) {
            level.setDayTime(data.getLongValue("DayTime"));
            level.setGameTime(data.getLongValue("Time"));
            Path file = levelDir(level).resolve("region").resolve("blocks.dat");
            if (!Files.exists(file)) continue;
            if (host.Nbt.read(file).values.get("Blocks") instanceof List<?> list) {
                for (Object o : list) host.Game.blockFromTag((CompoundTag) o, level);
            }
        }
    }
}
