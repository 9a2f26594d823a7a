// Stand-in for the host (Minecraft 1.20 names): the client's experience bar.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundSetExperiencePacket(float progress, int total, int level) implements Packet<Object> {
    @Override
    public void applyOnClient(net.minecraft.client.Minecraft mc) {
        if (mc.f_91074_ != null) {
            mc.f_91074_.f_36080_ = progress;
            mc.f_91074_.f_36079_ = total;
            mc.f_91074_.f_36078_ = level;
        }
        // The printed line is this stub's own; Minecraft only updates the experience bar.
        host.Out.line(String.format("xp: level %d, total %d, bar %.2f", level, total, progress));
    }
}
