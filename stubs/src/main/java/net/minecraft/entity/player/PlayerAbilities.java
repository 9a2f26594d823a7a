// Stand-in for the host (Minecraft 1.16 names): what a player may do (damage, flight, creative, building).
package net.minecraft.entity.player;

public class PlayerAbilities {
    public boolean field_75102_a, field_75100_b, field_75101_c, field_75098_d;
    public boolean field_75099_e = true;

    @Override
    public String toString() {
        return "invulnerable=" + field_75102_a + " flying=" + field_75100_b + " mayfly=" + field_75101_c + " instabuild=" + field_75098_d
                + " mayBuild=" + field_75099_e;
    }
}
