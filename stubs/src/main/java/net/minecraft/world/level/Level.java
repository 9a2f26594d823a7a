// Stand-in for the host (Minecraft 1.20 names): a level: its blocks over a flat generated ground, block
// entities, light, biomes, its entities and its clock. The server's levels keep the true state; the
// client's level copies it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;

public class Level extends net.minecraft.world.World {
    public static final ResourceKey<Level> f_46428_ = key(new ResourceLocation("minecraft", "overworld"));
    public static final ResourceKey<Level> OVERWORLD = f_46428_;

    public final ResourceKey<Level> dimensionKey;
    public final ResourceLocation dimension;
    public final boolean f_46443_;
    /** The ground this level generates: the overworld's flat ground, or none (a void). */
    public final boolean flatGround;
    public boolean thundering, raining;
    /** The highest y of any changed block (at least the ground's top), kept as blocks are put. */
    protected int topChanged = 63;
    protected final Map<Long, BlockState> changed = new HashMap<>() {
        @Override public BlockState put(Long key, BlockState s) {
            topChanged = Math.max(topChanged, (int) (key << 52 >> 52));
            if (s.func_177230_c().light > 0) emitters.add(key);
            return super.put(key, s);
        }
    };
    /** Positions that were ever given a block that gives light. */
    private final Set<Long> emitters = new HashSet<>();
    protected final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    protected final Set<ChunkPos> loadedChunks = new HashSet<>();
    protected final RandomSource random = RandomSource.m_216327_();
    protected long dayTime, gameTime;

    public Level(ResourceLocation dimension, boolean clientSide, boolean flatGround) {
        super(clientSide);
        this.dimension = dimension;
        this.dimensionKey = key(dimension);
        this.f_46443_ = clientSide;
        this.flatGround = flatGround;
    }

    public static ResourceKey<Level> key(ResourceLocation dimension) {
        return ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_256858_, dimension);
    }

    // ---- blocks ----

    /** The flat ground: bedrock at y -64, stone, dirt, and grass at y 63. */
    protected BlockState generated(int x, int y, int z) {
        if (!flatGround || y < -64 || y > 63) return Blocks.AIR.m_49966_();
        if (y == -64) return Blocks.f_50752_.m_49966_();
        if (y < 60) return Blocks.f_50069_.m_49966_();
        return y < 63 ? Blocks.f_50493_.m_49966_() : Blocks.f_50440_.m_49966_();
    }

    public BlockState blockAt(net.minecraft.util.math.BlockPos pos) {
        BlockState s = changed.get(pos.key());
        return s != null ? s : generated(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
    }

    public boolean setBlockAt(net.minecraft.util.math.BlockPos pos, net.minecraft.block.BlockState state) {
        BlockState s = (BlockState) state;
        if (blockAt(pos).equals(s)) return false;
        changed.put(pos.key(), s);
        BlockEntity be = s.func_177230_c().newBlockEntity(BlockPos.of(pos));
        if (be == null) blockEntities.remove(pos.key());
        else if (blockEntities.get(pos.key()) == null || blockEntities.get(pos.key()).getClass() != be.getClass()) blockEntities.put(pos.key(), be);
        host.Game.get().blockChanged(this, pos, s);
        return true;
    }

    public BlockEntity blockEntity(net.minecraft.util.math.BlockPos pos) { return blockEntities.get(pos.key()); }
    public Map<Long, BlockState> changedBlocks() { return changed; }

    public boolean solidAt(double x, double y, double z) {
        return blockAt(new net.minecraft.util.math.BlockPos(x, y, z)).func_177230_c().solid;
    }

    /** The y just above the highest non-air block of the column (leaves counted or not). */
    public int height(int x, int z, boolean leaves) {
        for (int y = topChanged + 1; y >= -64; y--) {
            BlockState s = blockAt(new BlockPos(x, y, z));
            if (!s.func_196958_f() && (leaves || !(s.func_177230_c() instanceof net.minecraft.block.LeavesBlock))) return y + 1;
        }
        return -64;
    }

    public boolean skyVisible(net.minecraft.util.math.BlockPos pos) {
        return height(pos.func_177958_n(), pos.func_177952_p(), true) <= pos.func_177956_o();
    }

    /** Block light: the brightest emitter within reach, less one for each block of distance. */
    public int blockLight(net.minecraft.util.math.BlockPos pos) {
        int light = 0;
        for (long k : emitters) {
            int emit = changed.get(k).func_177230_c().light;
            if (emit == 0) continue;
            // Light here spreads through solid blocks as well; Minecraft's block light stops at
            // opaque blocks.
            int d = Math.abs((int) (k >> 38) - pos.func_177958_n()) + Math.abs((int) (k << 52 >> 52) - pos.func_177956_o())
                    + Math.abs((int) (k << 26 >> 38) - pos.func_177952_p());
            light = Math.max(light, emit - d);
        }
        return light;
    }

    /** The first solid block on the segment, or null. */
    public net.minecraft.util.math.BlockPos firstSolid(Vector3d from, Vector3d to) {
        double len = from.func_72438_d(to);
        for (double t = 0; t <= len; t += 0.1) {
            double f = len == 0 ? 0 : t / len;
            net.minecraft.util.math.BlockPos p = new net.minecraft.util.math.BlockPos(
                    from.field_72450_a + (to.field_72450_a - from.field_72450_a) * f,
                    from.field_72448_b + (to.field_72448_b - from.field_72448_b) * f,
                    from.field_72449_c + (to.field_72449_c - from.field_72449_c) * f);
            if (blockAt(p).func_200132_m()) return p;
        }
        return null;
    }

    public boolean clearLine(Vector3d from, Vector3d to) { return firstSolid(from, to) == null; }

    public BlockState m_8055_(BlockPos pos) { return blockAt(pos); }
    public BlockState getBlockState(BlockPos pos) { return blockAt(pos); }
    /**
     * The flags are ignored here; in Minecraft they decide whether neighbours get block updates
     * and whether clients are sent the change.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return setBlockAt(pos, state); }
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return setBlockAt(pos, state); }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntity(pos); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntity(pos); }
    /**
     * Has no effect here, unlike Minecraft, where it sends the changed block to clients or marks
     * it for redraw.
     */
    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {}
    /**
     * Any non-air block counts here, with leaves only as asked; Minecraft's motion-blocking
     * heightmap skips blocks that do not block motion, such as torches.
     */
    public int m_6924_(Heightmap.Types type, int x, int z) { return height(x, z, type.leaves); }
    /**
     * The same bounds hold for every dimension here; Minecraft takes them from the dimension type.
     */
    public int m_141937_() { return -64; }
    public int m_151558_() { return 320; }

    /** Breaks the block; with drops it would leave its item, which the host only prints. */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState old = blockAt(pos);
        if (old.func_196958_f()) return false;
        // Always leaves air, while Minecraft leaves the block's fluid and also plays the break
        // effect there.
        setBlockAt(pos, Blocks.AIR.m_49966_());
        return true;
    }

    // ---- biomes and chunks ----

    public Holder<Biome> m_204166_(BlockPos pos) { return Holder.of(host.Game.get().biomeAt(this, pos.m_123341_(), pos.m_123343_())); }

    /** Chunks within reach of a player load once; the server posts ChunkEvent.Load for each. */
    public List<ChunkAccess> loadChunksAround(int blockX, int blockZ, int radius) {
        List<ChunkAccess> fresh = new ArrayList<>();
        int cx = Math.floorDiv(blockX, 16), cz = Math.floorDiv(blockZ, 16);
        for (int x = cx - radius; x <= cx + radius; x++) {
            for (int z = cz - radius; z <= cz + radius; z++) {
                ChunkPos c = new ChunkPos(x, z);
                if (loadedChunks.add(c)) fresh.add(new ChunkAccess(this, c));
            }
        }
        return fresh;
    }

    // ---- entities ----

    public void addEntity(Entity entity) {
        entity.field_70170_p = this;
        entities.put(entity.id(), entity);
        entity.onAddedToWorld();
    }

    /**
     * Always reports true; Minecraft's returns false when the entity is not added, such as when
     * its UUID is already present or a Forge join event is cancelled.
     */
    public boolean m_7967_(net.minecraft.world.entity.Entity entity) { addEntity(entity); return true; }
    public Entity entity(int id) { return entities.get(id); }
    public net.minecraft.world.entity.Entity m_6815_(int id) { return (net.minecraft.world.entity.Entity) entities.get(id); }
    public List<Entity> allEntities() { return new ArrayList<>(entities.values()); }

    @SuppressWarnings("unchecked")
    public <T extends PlayerEntity> List<T> players() {
        List<T> out = new ArrayList<>();
        for (Entity e : entities.values()) if (e instanceof PlayerEntity p && !p.removed()) out.add((T) p);
        return out;
    }

    /** The nearest living entity of the class within range of the entity, or null. */
    public Entity nearest(Entity from, Class<?> type, double range) {
        Entity best = null;
        double bestD = range * range;
        for (Entity e : entities.values()) {
            if (e == from || !type.isInstance(e) || !e.func_70089_S() || e instanceof PlayerEntity p && p.func_175149_v()) continue;
            double d = from.func_70068_e(e);
            if (d <= bestD) {
                bestD = d;
                best = e;
            }
        }
        return best;
    }

    public Player m_45930_(net.minecraft.world.entity.Entity from, double range) { return (Player) nearest(from, Player.class, range < 0 ? Double.MAX_VALUE : range); }

    // ---- sound, time and weather ----

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { m_5594_(except, pos, sound, source, volume, pitch); }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSoundAt(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source.name(), volume, pitch);
    }

    /** Players within earshot, but the one who made the sound, hear it; on the client, the local player. */
    public void playSoundAt(PlayerEntity except, double x, double y, double z, net.minecraft.util.SoundEvent sound, String source, float volume, float pitch) {
        String line = String.format("sound: %s %s volume %.2f pitch %.2f", sound, source.toLowerCase(), volume, pitch);
        if (field_72995_K) {
            host.Out.line(line);
            return;
        }
        double range = 16.0 * Math.max(1.0f, volume);
        for (PlayerEntity p : players()) {
            if (p == except) continue;
            double dx = p.x() - x, dy = p.y() - y, dz = p.z() - z;
            if (dx * dx + dy * dy + dz * dz <= range * range) host.Out.to(p, line);
        }
    }

    public RandomSource m_213780_() { return random; }
    public RandomSource getRandom() { return random; }
    public ResourceKey<Level> m_46472_() { return dimensionKey; }
    public ResourceKey<Level> dimension() { return dimensionKey; }
    public boolean isClientSide() { return f_46443_; }
    public long m_46468_() { return dayTime; }
    public long dayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    public long gameTime() { return gameTime; }
    /** Whether players may sleep: at night (12542 to 23459 of each day) or in a thunderstorm. */
    public boolean sleepTime() {
        long t = Math.floorMod(dayTime, 24000L);
        return thundering || t >= 12542 && t <= 23459;
    }
    public void setGameTime(long time) { gameTime = time; }

    /** One tick: the clock moves on and every entity ticks; removed entities leave the level. */
    public void tick() {
        gameTime++;
        // Day time always moves on here; Minecraft's server moves it only while the daylight cycle
        // game rule is on.
        dayTime++;
        for (Entity e : allEntities()) {
            if (!e.removed() && e.field_70170_p == this) ((net.minecraft.world.entity.Entity) e).m_8119_();
            if (e.removed() || e.field_70170_p != this) entities.remove(e.id());
        }
    }
}
