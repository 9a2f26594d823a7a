// Stand-in for the host (Minecraft): the integrated server: its levels, players, commands and clock,
// saved in the world folder (level.dat and the changed blocks of each level).
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    public static final ResourceLocation OVERWORLD = new ResourceLocation("minecraft", "overworld");

    protected final Path worldDir;
    protected final Map<ResourceLocation, ServerLevel> levels = new LinkedHashMap<>();
    protected final PlayerList playerList = new PlayerList();
    protected final Commands commands = new Commands();
    protected int tickCount;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        levels.put(OVERWORLD, new ServerLevel(this, OVERWORLD));
    }

    public ServerLevel m_129783_() { return levels.get(OVERWORLD); }
    public PlayerList m_6846_() { return playerList; }

    public Path worldDir() { return worldDir; }
    public Map<ResourceLocation, ServerLevel> levels() { return levels; }
    public List<ServerPlayer> players() { return playerList.all(); }
    public Commands commands() { return commands; }
    public int tickCount() { return tickCount; }

    public CommandSourceStack consoleSource() { return new CommandSourceStack(null, m_129783_(), this, 4); }

    public void tick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : new ArrayList<>(levels.values())) level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    private Path blocksFile(ResourceLocation dim) {
        Path dir = dim.equals(OVERWORLD) ? worldDir : worldDir.resolve("dimensions").resolve(dim.func_110624_b()).resolve(dim.func_110623_a());
        return dir.resolve("region").resolve("blocks.dat");
    }

    public void save() throws IOException {
        CompoundTag data = new CompoundTag();
        data.values.put("LevelName", worldDir.getFileName().toString());
        data.values.put("DayTime", m_129783_().dayTime());
        data.values.put("Time", m_129783_().gameTime());
        CompoundTag root = new CompoundTag();
        root.values.put("Data", data);
        host.Nbt.write(root, worldDir.resolve("level.dat"));
        for (ServerLevel level : levels.values()) {
            List<Object> blocks = new ArrayList<>();
            level.changedBlocks().forEach((pos, state) -> blocks.add(host.Game.blockToTag(pos, state)));
            CompoundTag tag = new CompoundTag();
            tag.values.put("Blocks", blocks);
            host.Nbt.write(tag, blocksFile(level.dimension));
        }
    }

    /** Reads back what save() wrote; a new world folder has nothing to read. */
    public void load() throws IOException {
        Path levelDat = worldDir.resolve("level.dat");
        if (!Files.exists(levelDat)) return;
        CompoundTag data = host.Nbt.read(levelDat).getCompoundValue("Data");
        ServerLevel overworld = m_129783_();
        overworld.setDayTime(data.getLongValue("DayTime"));
        overworld.setGameTime(data.getLongValue("Time"));
        for (ServerLevel level : levels.values()) {
            Path file = blocksFile(level.dimension);
            if (!Files.exists(file)) continue;
            if (host.Nbt.read(file).values.get("Blocks") instanceof List<?> list) {
                for (Object o : list) host.Game.blockFromTag((CompoundTag) o, level);
            }
        }
    }
}
