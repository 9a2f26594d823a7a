// Stand-in for the host (Minecraft 1.20 names): the client's options.
package net.minecraft.client;

public class Options extends GameSettings {
    public OptionInstance<Double> m_246669_(net.minecraft.sounds.SoundSource channel) {
        return new OptionInstance<>(() -> volume(channel.name()), v -> setVolume(channel.name(), v));
    }
}
