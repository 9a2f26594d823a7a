// Stand-in for the host (Minecraft 1.20 names): a thing in a level.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity extends net.minecraft.entity.Entity {
    protected final RandomSource random = RandomSource.m_216327_();
    /** Made in the constructor, before the entity declares its synced data in it. */
    public SynchedEntityData f_19804_;
    public boolean f_19794_, f_19811_;

    public Entity(net.minecraft.entity.EntityType<?> type, net.minecraft.world.World level) { super(type, level); }

    @Override
    protected void func_70088_a() {
        field_70180_af = f_19804_ = new SynchedEntityData();
        m_8097_();
    }

    /** Where an entity declares its synced data. */
    protected void m_8097_() {}

    public Level m_9236_() { return (Level) field_70170_p; }
    public Level level() { return (Level) field_70170_p; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public UUID getUUID() { return uuid; }
    public BlockPos m_20183_() { return func_233580_cy_(); }
    public BlockPos blockPosition() { return func_233580_cy_(); }
    public ChunkPos m_146902_() { return new ChunkPos(Math.floorDiv((int) Math.floor(x), 16), Math.floorDiv((int) Math.floor(z), 16)); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return func_213303_ch(); }
    public float m_20192_() { return func_70047_e(); }
    public Vec3 m_146892_() { return func_174824_e(1f); }
    public Vec3 m_20299_(float partialTicks) { return func_174824_e(partialTicks); }
    public Vec3 m_20154_() { return func_70040_Z(); }
    public float m_146908_() { return field_70177_z; }
    public float getYRot() { return field_70177_z; }
    public void m_146922_(float yaw) { field_70177_z = yaw; }
    public float m_146909_() { return field_70125_A; }
    public float getXRot() { return field_70125_A; }
    public RandomSource m_217043_() { return random; }
    public boolean m_5833_() { return func_175149_v(); }
    public boolean m_6084_() { return func_70089_S(); }
    /**
     * Only sets the flag; Minecraft's discard removes the entity with a DISCARDED reason.
     */
    public void m_146870_() { removed = true; }
    public boolean m_213877_() { return removed; }
    public void m_6034_(double nx, double ny, double nz) { func_70107_b(nx, ny, nz); }
    public void m_7678_(double nx, double ny, double nz, float yaw, float pitch) { func_70012_b(nx, ny, nz, yaw, pitch); }
    public void m_6021_(double nx, double ny, double nz) { func_70634_a(nx, ny, nz); }
    public void m_20331_(boolean v) { invulnerable = v; }
    public void m_6593_(Component name) { customName = name; }
    public void m_20340_(boolean v) { customNameVisible = v; }
    public MinecraftServer m_20194_() { return func_184102_h(); }
    public MinecraftServer getServer() { return func_184102_h(); }

    /** Turns the entity to look at the point. */
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? m_146892_() : m_20182_();
        double dx = target.f_82479_ - from.f_82479_, dy = target.f_82480_ - from.f_82480_, dz = target.f_82481_ - from.f_82481_;
        field_70125_A = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        // Yaw is left unwrapped, within [-270, 90]: a target at dx -1, dz -0.001 gives about
        // -269.9, where Minecraft wraps it to about 90.1 and also sets the last-tick rotations.
        field_70177_z = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90f;
        if (this instanceof net.minecraft.entity.LivingEntity l) l.field_70759_as = field_70177_z;
    }

    public boolean m_6094_() { return func_70104_M(); }
    /**
     * True while the entity is present; Minecraft's base isPickable returns false.
     */
    public boolean m_6087_() { return !removed; }
    public boolean m_5829_() { return func_241845_aY(); }
    /**
     * Empty here; Minecraft declares both save-data hooks abstract.
     */
    protected void m_7380_(net.minecraft.nbt.CompoundTag tag) {}
    protected void m_7378_(net.minecraft.nbt.CompoundTag tag) {}

    @Override
    public void follow(net.minecraft.entity.Entity server) {
        super.follow(server);
        if (server instanceof Entity e) f_19804_.values.putAll(e.f_19804_.values);
    }

    /** One tick of this entity in its level. */
    public void m_8119_() { func_70071_h_(); }

    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) { return func_70097_a(source, amount); }
}
