// Stand-in for the host (Minecraft 1.16 names): the client's options; here the volume of each channel,
// kept by channel name so both generations' enums reach the same value.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

public class GameSettings {
    protected final Map<String, Double> volumes = new HashMap<>();

    public float func_186711_a(net.minecraft.util.SoundCategory channel) { return volume(channel.name()).floatValue(); }
    public void func_186712_a(net.minecraft.util.SoundCategory channel, float value) { setVolume(channel.name(), value); }

    protected Double volume(String channel) { return volumes.getOrDefault(channel, 1.0); }

    protected void setVolume(String channel, double value) {
        if (volume(channel) == value) return;
        volumes.put(channel, value);
        host.Out.line(String.format("volume: %s %.2f", channel.toLowerCase(), value));
    }
}
