// Stand-in for the host (Minecraft 1.20 names): a level: its blocks over a flat generated ground, its
// entities and its clock. The server's levels keep the true state; the client's level copies it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level extends net.minecraft.world.World {
    public final ResourceLocation dimension;
    protected final Map<Long, BlockState> changed = new HashMap<>();
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    protected long dayTime, gameTime;

    public Level(ResourceLocation dimension, boolean clientSide) {
        super(clientSide);
        this.dimension = dimension;
    }

    /** The flat ground every level starts with: bedrock, stone, dirt and grass up to y 63. */
    protected BlockState generated(int x, int y, int z) {
        if (y < -64 || y > 63) return Blocks.AIR.m_49966_();
        if (y == -64) return Blocks.f_50752_.m_49966_();
        if (y < 60) return Blocks.f_50069_.m_49966_();
        return y < 63 ? Blocks.f_50493_.m_49966_() : Blocks.f_50440_.m_49966_();
    }

    public BlockState m_8055_(BlockPos pos) { return blockAt(pos); }

    public BlockState blockAt(net.minecraft.util.math.BlockPos pos) {
        BlockState s = changed.get(pos.key());
        return s != null ? s : generated(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
    }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return setBlockAt(pos, state); }

    public boolean setBlockAt(net.minecraft.util.math.BlockPos pos, net.minecraft.block.BlockState state) {
        BlockState s = (BlockState) state;
        if (blockAt(pos).equals(s)) return false;
        changed.put(pos.key(), s);
        host.Game.get().blockChanged(this, pos, s);
        return true;
    }

    public Map<Long, BlockState> changedBlocks() { return changed; }

    public boolean solidAt(double x, double y, double z) {
        return blockAt(new net.minecraft.util.math.BlockPos(x, y, z)).func_177230_c().solid;
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSoundAt(except, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5, sound, source.name(), volume, pitch);
    }

    /** Players within earshot, but the one who made the sound, hear it. */
    public void playSoundAt(PlayerEntity except, double x, double y, double z, net.minecraft.util.SoundEvent sound, String source, float volume, float pitch) {
        if (field_72995_K) return;
        double range = 16.0 * Math.max(1.0f, volume);
        for (PlayerEntity p : players()) {
            if (p == except) continue;
            double dx = p.x() - x, dy = p.y() - y, dz = p.z() - z;
            if (dx * dx + dy * dy + dz * dz <= range * range) {
                host.Out.to(p, String.format("sound: %s %s volume %.2f pitch %.2f", sound, source.toLowerCase(), volume, pitch));
            }
        }
    }

    public void addEntity(Entity entity) {
        entity.field_70170_p = this;
        entities.put(entity.id(), entity);
    }

    public Entity entity(int id) { return entities.get(id); }
    public List<Entity> allEntities() { return new ArrayList<>(entities.values()); }

    public List<PlayerEntity> players() {
        List<PlayerEntity> out = new ArrayList<>();
        for (Entity e : entities.values()) if (e instanceof PlayerEntity p) out.add(p);
        return out;
    }

    public long dayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    public long gameTime() { return gameTime; }
    public void setGameTime(long time) { gameTime = time; }

    /** One tick: the clock moves on and every entity ticks; removed entities leave the level. */
    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity e : allEntities()) {
            if (e.removed()) {
                entities.remove(e.id());
                continue;
            }
            if (e instanceof net.minecraft.world.entity.Entity e20) e20.m_8119_();
            else e.baseTick();
            if (e.removed()) entities.remove(e.id());
        }
    }
}
