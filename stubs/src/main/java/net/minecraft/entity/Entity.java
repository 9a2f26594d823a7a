// Stand-in for the host (Minecraft 1.16 names): a thing in a level, with its id, position, turn, motion
// and tags. The state lives here; the 1.20 names in net.minecraft.world.entity.Entity reach the same fields.
package net.minecraft.entity;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public World field_70170_p;
    public float field_70177_z, field_70125_A, field_70126_B, field_70127_C;
    public int field_70173_aa, f_19797_;
    public boolean field_70122_E, field_70133_I, field_70145_X, field_70158_ak;
    public float field_70138_W = 0.6f;
    public float f_19789_;
    /** Made with the entity's synced data in the 1.20 Entity; the same store as f_19804_. */
    public net.minecraft.network.datasync.EntityDataManager field_70180_af;
    public final Random field_70146_Z = new Random();

    protected int id = NEXT_ID.getAndIncrement();
    protected UUID uuid = UUID.randomUUID();
    protected final EntityType<?> type;
    protected double x, y, z;
    protected Vec3 motion = new Vec3(0, 0, 0);
    protected boolean removed, noGravity, invisible, invulnerable, silent;
    protected ITextComponent customName;
    protected boolean customNameVisible;
    /** The cause of the last damage taken, which words the death message. */
    protected net.minecraft.util.DamageSource lastDamage;
    private final CompoundTag persistentData = new CompoundTag();

    public Entity(EntityType<?> type, World world) {
        this.type = type;
        this.field_70170_p = world;
        func_70088_a();
    }

    /** Where an entity declares its synced data. */
    protected void func_70088_a() {}

    /** One tick of this entity. */
    public void func_70071_h_() { func_70030_z(); }

    public CompoundTag getPersistentData() { return persistentData; }

    public EntityType<?> type() { return type; }
    public double x() { return x; }
    public double y() { return y; }
    public double z() { return z; }
    public int id() { return id; }
    public UUID uuid() { return uuid; }
    public boolean removed() { return removed; }
    public void remove() { removed = true; }
    public void setId(int newId) { id = newId; }
    public ITextComponent customName() { return customName; }

    public int func_145782_y() { return id; }
    public UUID func_110124_au() { return uuid; }
    public double func_226277_ct_() { return x; }
    public double func_226278_cu_() { return y; }
    public double func_226281_cx_() { return z; }
    public double func_226280_cw_() { return y + func_70047_e(); }
    /**
     * Always the standing pose in this stub; Minecraft returns the eye height kept for the
     * entity's current pose.
     */
    public float func_70047_e() { return func_213307_e(Pose.STANDING); }
    public float func_213307_e(Pose pose) { return func_213348_b(pose, func_213305_a(pose)); }
    protected float func_213348_b(Pose pose, EntitySize size) { return size.height() * 0.85f; }
    public EntitySize func_213305_a(Pose pose) { return EntitySize.func_220314_b(type.width, type.height); }
    /**
     * Always true here; Minecraft compares the distance with the entity's box size.
     */
    public boolean func_70112_a(double distance) { return true; }
    /**
     * Minecraft's base Entity answers false; this stub answers true for every entity.
     */
    public boolean func_70104_M() { return true; }
    public boolean func_241845_aY() { return false; }
    public boolean func_189652_ae() { return noGravity; }
    public boolean func_190530_aW() { return false; }
    public boolean func_145773_az() { return false; }
    public boolean func_184652_a(net.minecraft.entity.player.PlayerEntity player) { return invisible; }
    public net.minecraft.network.IPacket<?> func_213297_N() { return new net.minecraft.network.play.server.SSpawnMobPacket(this); }
    protected void func_85033_bc() {}

    /** Called when the entity joins a level. */
    public void onAddedToWorld() {}
    public Vec3 func_213303_ch() { return new Vec3(x, y, z); }
    /**
     * partialTicks is ignored; Minecraft interpolates from the previous tick's position.
     */
    public Vec3 func_174824_e(float partialTicks) { return new Vec3(x, y + func_70047_e(), z); }
    public Vec3 func_213322_ci() { return motion; }
    public void func_213293_j(double dx, double dy, double dz) { motion = new Vec3(dx, dy, dz); }
    public void func_213317_d(Vector3d m) { func_213293_j(m.field_72450_a, m.field_72448_b, m.field_72449_c); }
    public void func_70024_g(double dx, double dy, double dz) { func_213293_j(motion.f_82479_ + dx, motion.f_82480_ + dy, motion.f_82481_ + dz); }
    public net.minecraft.core.BlockPos func_233580_cy_() { return new net.minecraft.core.BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public AxisAlignedBB func_174813_aQ() {
        double w = type.width / 2;
        return new net.minecraft.world.phys.AABB(x - w, y, z - w, x + w, y + type.height, z + w);
    }

    /** The unit vector the entity looks along, from its yaw and pitch. */
    public Vec3 func_70040_Z() {
        double yaw = Math.toRadians(field_70177_z), pitch = Math.toRadians(field_70125_A);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float func_70032_d(Entity o) { return (float) Math.sqrt(func_70068_e(o)); }
    public double func_70068_e(Entity o) { return func_70092_e(o.x, o.y, o.z); }
    public double func_70092_e(double ox, double oy, double oz) {
        double dx = x - ox, dy = y - oy, dz = z - oz;
        return dx * dx + dy * dy + dz * dz;
    }

    public void func_70107_b(double nx, double ny, double nz) {
        x = nx;
        y = ny;
        z = nz;
    }

    public void func_70012_b(double nx, double ny, double nz, float yaw, float pitch) {
        func_70107_b(nx, ny, nz);
        field_70177_z = field_70126_B = yaw;
        field_70125_A = field_70127_C = pitch;
    }

    /** Teleports the entity; a player's client follows it. */
    public void func_70634_a(double nx, double ny, double nz) { moveTo(nx, ny, nz); }

    public boolean func_70089_S() { return !removed; }
    public void func_70106_y() { removed = true; }
    public boolean func_175149_v() { return false; }
    public void func_82142_c(boolean v) { invisible = v; }
    public boolean func_82150_aj() { return invisible; }
    public void func_189654_d(boolean v) { noGravity = v; }
    public void func_184224_h(boolean v) { invulnerable = v; }
    public void func_174810_b(boolean v) { silent = v; }
    /**
     * Deals out-of-world damage, which only living entities act on, so other entities stay;
     * Minecraft's base Entity simply removes itself.
     */
    public void func_174812_G() { func_70097_a(net.minecraft.util.DamageSource.OUT_OF_WORLD, Float.MAX_VALUE); }
    public net.minecraft.server.MinecraftServer func_184102_h() { return host.Game.get().server; }

    public ITextComponent func_200200_C_() {
        // Without a custom name this stub builds the name from the type's id, or "entity" when the
        // type has none; Minecraft gives the type's translated name.
        return customName != null ? customName : new net.minecraft.util.text.StringTextComponent(String.valueOf(type.id == null ? "entity" : type.id.func_110623_a()));
    }

    public net.minecraft.util.Direction func_174811_aO() {
        int i = Math.floorMod((int) Math.floor(field_70177_z / 90.0 + 0.5), 4);
        return new net.minecraft.util.Direction[] {net.minecraft.util.Direction.SOUTH, net.minecraft.util.Direction.WEST,
                net.minecraft.util.Direction.NORTH, net.minecraft.util.Direction.EAST}[i];
    }

    /**
     * Returns true once damage is taken; Minecraft's base Entity returns false in every case.
     */
    public boolean func_70097_a(net.minecraft.util.DamageSource source, float amount) {
        if (invulnerable && source != net.minecraft.util.DamageSource.OUT_OF_WORLD || removed) return false;
        lastDamage = source;
        hurtBy(source.func_76355_l(), amount);
        return true;
    }

    /** Damage taken; only living entities keep health. */
    protected void hurtBy(String cause, float amount) {}

    /** The client's copy takes the id, place and turn of the server's entity it follows. */
    public void follow(Entity server) {
        id = server.id;
        uuid = server.uuid;
        x = server.x;
        y = server.y;
        z = server.z;
        field_70126_B = field_70177_z;
        field_70127_C = field_70125_A;
        field_70177_z = server.field_70177_z;
        field_70125_A = server.field_70125_A;
        field_70122_E = server.field_70122_E;
        invisible = server.invisible;
        customName = server.customName;
    }

    public void moveTo(double nx, double ny, double nz) {
        x = nx;
        y = ny;
        z = nz;
        f_19789_ = 0;
        motion = new Vec3(0, 0, 0);
        field_70122_E = false;
    }

    /** One tick of the host's own physics: motion, gravity and landing on the block below. */
    public void func_70030_z() {
        field_70173_aa++;
        f_19797_++;
        field_70126_B = field_70177_z;
        field_70127_C = field_70125_A;
        // Minecraft's base tick moves nothing; this stub also moves, drops and lands the entity
        // below, unless field_72995_K is set, which stops the tick after the counters.
        if (field_70170_p.field_72995_K) return;
        net.minecraft.world.level.Level level = (net.minecraft.world.level.Level) field_70170_p;
        x += motion.f_82479_;
        z += motion.f_82481_;
        if (field_70145_X || func_189652_ae()) {
            y += motion.f_82480_;
            return;
        }
        if (field_70122_E && !level.solidAt(x, y - 0.01, z) && !level.solidAt(x, y, z)) field_70122_E = false;
        if (field_70122_E) {
            motion = new Vec3(motion.f_82479_ * 0.6, 0, motion.f_82481_ * 0.6);
            return;
        }
        double vy = Math.max(motion.f_82480_ - 0.08, -3.9);
        double ny = y + vy;
        int b = (int) Math.floor(y);
        while (b >= Math.floor(ny) && !level.solidAt(x, b, z)) b--;
        if (b >= Math.floor(ny) || level.solidAt(x, ny, z)) {
            ny = b >= Math.floor(ny) ? b + 1 : Math.floor(ny) + 1;
            f_19789_ += (float) Math.max(0, y - ny);
            y = ny;
            motion = new Vec3(motion.f_82479_, 0, motion.f_82481_);
            field_70122_E = true;
            onLanded(f_19789_);
            f_19789_ = 0;
        } else {
            f_19789_ += (float) (y - ny);
            y = ny;
            motion = new Vec3(motion.f_82479_, vy * 0.98, motion.f_82481_);
        }
    }

    protected void onLanded(float distance) {}

    @Override
    public String toString() {
        return String.format("%s#%d at %.1f %.1f %.1f yaw %.0f", type, id, x, y, z, field_70177_z) + (customName == null ? "" : " \"" + customName.getString() + "\"")
                + (invisible ? " invisible" : "");
    }
}
