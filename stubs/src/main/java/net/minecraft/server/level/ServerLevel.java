// Stand-in for the host (Minecraft 1.20 names): a level on the server.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class ServerLevel extends net.minecraft.world.server.ServerWorld {
    public ServerLevel(net.minecraft.server.MinecraftServer server, ResourceLocation dimension, boolean flatGround) { super(server, dimension, flatGround); }

    public net.minecraft.server.MinecraftServer m_7654_() { return server; }
    public List<ServerPlayer> m_6907_() { return players(); }
    public void m_8615_(long time) { dayTime = time; }
    public long m_7328_() { return server.seed; }
    /**
     * Fixed at 0, 64, 0 here; Minecraft reads the world's saved spawn.
     */
    public BlockPos getSharedSpawnPos() { return new BlockPos(0, 64, 0); }

    /** Ticks left of the weather set last; when rain runs out the sky clears. */
    private int weatherLeft;

    /** Sets the weather: clear for clearTime, or rain (and thunder) for rainTime ticks. */
    public void m_8606_(int clearTime, int rainTime, boolean rain, boolean thunder) {
        raining = rain;
        thundering = thunder;
        weatherLeft = rain ? rainTime : clearTime;
        for (ServerPlayer p : m_6907_()) host.Out.to(p, "weather: " + (thunder ? "thunder" : rain ? "rain" : "clear"));
    }

    /** Once every player here has slept 100 ticks the night passes: morning comes, the weather clears, all get up. */
    @Override
    public void tick() {
        List<ServerPlayer> players = m_6907_();
        if (!players.isEmpty() && players.stream().allMatch(p -> p.func_175149_v() || p.func_70608_bn() && p.sleepTimer >= 100)) {
            long t = dayTime + 24000L;
            dayTime = t - t % 24000L;
            if (raining || thundering) m_8606_(0, 0, false, false);
            players.forEach(host.Game.get()::wake);
        }
        super.tick();
        if (weatherLeft > 0 && --weatherLeft == 0 && raining) m_8606_(0, 0, false, false);
    }
}
