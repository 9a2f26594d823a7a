// Stand-in for the host (Minecraft 1.16 names): a level. The state lives in net.minecraft.world.level.Level;
// these are the 1.16 names for it.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;

public abstract class World {
    public final boolean field_72995_K;
    public final Random field_73012_v = new Random();

    protected World(boolean clientSide) { this.field_72995_K = clientSide; }

    private net.minecraft.world.level.Level self() { return (net.minecraft.world.level.Level) this; }

    public net.minecraft.world.level.block.state.BlockState func_180495_p(BlockPos pos) { return self().blockAt(pos); }
    public boolean func_175623_d(BlockPos pos) { return self().blockAt(pos).func_196958_f(); }
    public boolean func_175656_a(BlockPos pos, net.minecraft.block.BlockState state) { return self().setBlockAt(pos, state); }
    /**
     * Flags are ignored; Minecraft uses them for neighbour updates and client syncing.
     */
    public boolean func_180501_a(BlockPos pos, net.minecraft.block.BlockState state, int flags) { return self().setBlockAt(pos, state); }
    public net.minecraft.world.level.block.entity.BlockEntity func_175625_s(BlockPos pos) { return self().blockEntity(pos); }
    public boolean func_175710_j(BlockPos pos) { return self().skyVisible(pos); }
    public boolean func_226660_f_(BlockPos pos) { return self().skyVisible(pos); }
    /**
     * Sky light is only 15 or 0 here; Minecraft gives graded levels.
     */
    public int func_226658_a_(LightType type, BlockPos pos) { return type == LightType.SKY ? (self().skyVisible(pos) ? 15 : 0) : self().blockLight(pos); }
    public int func_217301_I() { return 256; }
    public long func_72820_D() { return self().dayTime(); }
    public boolean func_72911_I() { return self().thundering; }
    public Difficulty func_175659_aa() { return host.Game.get().server.difficulty; }
    public GameRules func_82736_K() { return host.Game.get().server.gameRules; }
    public net.minecraft.server.MinecraftServer func_73046_m() { return host.Game.get().server; }
    public net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> func_234923_W_() { return self().dimensionKey; }

    /** The y just above the highest block of the column. */
    public int func_201676_a(net.minecraft.world.gen.Heightmap.Type type, int x, int z) { return self().height(x, z, true); }
    /**
     * The heightmap type is ignored; Minecraft reads the named heightmap.
     */
    public net.minecraft.core.BlockPos func_205770_a(net.minecraft.world.gen.Heightmap.Type type, BlockPos pos) {
        return new net.minecraft.core.BlockPos(pos.func_177958_n(), self().height(pos.func_177958_n(), pos.func_177952_p(), true), pos.func_177952_p());
    }

    /**
     * Always true; Minecraft can refuse the entity.
     */
    public boolean func_217376_c(Entity entity) { self().addEntity(entity); return true; }
    public Entity func_73045_a(int id) { return self().entity(id); }
    public List<PlayerEntity> func_217369_A() { return self().players(); }

    /**
     * Includes spectators; Minecraft's two-argument form excludes them.
     */
    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> func_217357_a(Class<? extends T> type, AxisAlignedBB box) {
        List<T> out = new ArrayList<>();
        for (Entity e : self().allEntities()) {
            if (type.isInstance(e) && !e.removed() && box.intersects(e.func_174813_aQ())) out.add((T) e);
        }
        return out;
    }

    public RayTraceResult func_217299_a(RayTraceContext context) {
        BlockPos hit = self().firstSolid(context.from, context.to);
        // A miss has a null position here; Minecraft's miss keeps the trace end.
        return new RayTraceResult(hit == null ? RayTraceResult.Type.MISS : RayTraceResult.Type.BLOCK, hit);
    }

    public void func_184148_a(PlayerEntity except, double x, double y, double z, net.minecraft.util.SoundEvent sound,
                              net.minecraft.util.SoundCategory category, float volume, float pitch) {
        self().playSoundAt(except, x, y, z, sound, category.name(), volume, pitch);
    }

    /** A sound at a point, heard on the client only. */
    public void func_184134_a(double x, double y, double z, net.minecraft.util.SoundEvent sound, net.minecraft.util.SoundCategory category,
                              float volume, float pitch, boolean delayed) {
        if (field_72995_K) self().playSoundAt(null, x, y, z, sound, category.name(), volume, pitch);
    }

    /** Particles are drawn by the renderer, which the host does not rebuild. */
    public void func_195594_a(Object particle, double x, double y, double z, double dx, double dy, double dz) {}
}
