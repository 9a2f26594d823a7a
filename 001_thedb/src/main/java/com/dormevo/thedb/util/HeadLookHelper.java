/*
 * Turns a mob to face a living player's eyes. It takes the vector from the mob's eye height to the
 * player's eye position and converts it to a yaw and a pitch. It writes these into the mob's body,
 * head and previous-tick rotation fields, so the mob snaps to the new angle instead of easing
 * toward it.
 */
package com.dormevo.thedb.util;

import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;

public final class HeadLookHelper {

    private HeadLookHelper() {}

    public static void lockHeadToPlayer(MobEntity mob, PlayerEntity player) {
        if (mob == null || player == null || !player.func_70089_S()) {
            return;
        }

        Vector3d eyePos = player.func_174824_e(1.0F);
        Vector3d mobPos = mob.func_213303_ch().func_72441_c(0, mob.func_70047_e(), 0);
        double dx = eyePos.field_72450_a - mobPos.field_72450_a;
        double dy = eyePos.field_72448_b - mobPos.field_72448_b;
        double dz = eyePos.field_72449_c - mobPos.field_72449_c;
        double distXZ = Math.sqrt(dx * dx + dz * dz);
        // atan2(dz, dx) measures the angle from the +X axis, and subtracting 90 converts it so
        // that 0 faces +Z; for example, dx=0 and dz=1 gives 90-90=0.
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        // Negated so that a player above the mob gives a negative pitch, which tilts the head
        // upward.
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, distXZ));
        yaw = MathHelper.func_76142_g(yaw);
        pitch = MathHelper.func_76131_a(pitch, -90.0F, 90.0F);
        mob.field_70177_z = yaw;
        mob.field_70125_A = pitch;
        mob.field_70759_as = yaw;
        mob.field_70761_aq = yaw;
        mob.field_70126_B = yaw;
        mob.field_70127_C = pitch;
    }
}
