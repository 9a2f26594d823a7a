// Stand-in for the host (Forge 1.16 names): the camera is set up for a frame; its turn may be changed.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class EntityViewRenderEvent extends Event {
    public static class CameraSetup extends EntityViewRenderEvent {
        private float yaw, pitch, roll;

        public CameraSetup(float yaw, float pitch, float roll) {
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getYaw() { return yaw; }
        public void setYaw(float v) { yaw = v; }
        public float getPitch() { return pitch; }
        public void setPitch(float v) { pitch = v; }
        public float getRoll() { return roll; }
        public void setRoll(float v) { roll = v; }
    }
}
