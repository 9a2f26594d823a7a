// Stand-in for the host (Minecraft 1.16 names): a thing in a level, with its id, position, turn and tags.
// The state lives here; the 1.20 names in net.minecraft.world.entity.Entity reach the same fields.
package net.minecraft.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.World;

public class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public World field_70170_p;
    public float field_70177_z, field_70125_A;
    public int field_70173_aa;
    public boolean field_70122_E;
    public float fallDistance;

    protected int id = NEXT_ID.getAndIncrement();
    protected UUID uuid = UUID.randomUUID();
    protected final EntityType<?> type;
    protected double x, y, z;
    protected double motionY;
    protected boolean removed, noGravity;
    private final CompoundTag persistentData = new CompoundTag();

    public Entity(EntityType<?> type, World world) {
        this.type = type;
        this.field_70170_p = world;
    }

    public CompoundTag getPersistentData() { return persistentData; }

    public EntityType<?> type() { return type; }
    public double x() { return x; }
    public double y() { return y; }
    public double z() { return z; }
    public int id() { return id; }
    public UUID uuid() { return uuid; }
    public boolean removed() { return removed; }
    public void remove() { removed = true; }

    /** The client's copy takes the id, place and turn of the server's entity it follows. */
    public void follow(Entity server) {
        id = server.id;
        uuid = server.uuid;
        x = server.x;
        y = server.y;
        z = server.z;
        field_70177_z = server.field_70177_z;
        field_70125_A = server.field_70125_A;
        field_70122_E = server.field_70122_E;
    }

    public void moveTo(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.fallDistance = 0;
        this.motionY = 0;
        this.field_70122_E = false;
    }

    /** One tick of the host's own physics: gravity and landing on the block below. */
    public void baseTick() {
        field_70173_aa++;
        if (noGravity || field_70170_p.field_72995_K) return;
        net.minecraft.world.level.Level level = (net.minecraft.world.level.Level) field_70170_p;
        if (field_70122_E && !level.solidAt(x, y - 0.01, z)) field_70122_E = false;
        if (field_70122_E) return;
        motionY = Math.max(motionY - 0.08, -3.9);
        double ny = y + motionY;
        if (level.solidAt(x, ny, z)) {
            ny = Math.floor(ny) + 1;
            fallDistance += (float) (y - ny);
            y = ny;
            motionY = 0;
            field_70122_E = true;
            onLanded(fallDistance);
            fallDistance = 0;
        } else {
            fallDistance += (float) (y - ny);
            y = ny;
        }
    }

    protected void onLanded(float distance) {}

    @Override
    public String toString() {
        return String.format("%s#%d at %.1f %.1f %.1f", type, id, x, y, z);
    }
}
