// Stand-in for the host (Minecraft 1.16 names): moves of an entity's client copy.
package net.minecraft.network.play.server;

import net.minecraft.network.IPacket;

public class SEntityPacket {
    /** The entity turns. */
    public static class LookPacket implements IPacket<Object> {
        private final int id;
        private final byte yaw, pitch;

        /**
         * The onGround argument is dropped here, unlike Minecraft, whose packet keeps it.
         */
        public LookPacket(int id, byte yaw, byte pitch, boolean onGround) {
            this.id = id;
            this.yaw = yaw;
            this.pitch = pitch;
        }

        @Override
        public void applyOnClient(net.minecraft.client.Minecraft mc) {
            net.minecraft.entity.Entity e = mc.f_91073_ == null ? null : mc.f_91073_.entity(id);
            if (e == null) return;
            e.field_70177_z = yaw * 360f / 256f;
            e.field_70125_A = pitch * 360f / 256f;
        }
    }
}
