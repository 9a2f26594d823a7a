// Stand-in for the host (Minecraft 1.20 names): a random source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() { return new Source(new Random()); }

    int m_188503_(int bound);
    float m_188501_();
    double m_188500_();
    boolean m_188499_();

    /**
     * Never negative here, unlike Minecraft's nextInt(), which can give any int.
     */
    default int m_188505_() { return m_188503_(Integer.MAX_VALUE); }
    default boolean nextBoolean() { return m_188499_(); }

    /** The host's random source over java.util.Random. */
    record Source(Random random) implements RandomSource {
        public int m_188503_(int bound) { return random.nextInt(bound); }
        public float m_188501_() { return random.nextFloat(); }
        public double m_188500_() { return random.nextDouble(); }
        public boolean m_188499_() { return random.nextBoolean(); }
    }
}
