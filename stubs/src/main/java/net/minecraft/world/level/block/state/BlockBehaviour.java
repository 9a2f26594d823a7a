// Stand-in for the host (Minecraft 1.20 names): the settings a block is built with.
package net.minecraft.world.level.block.state;

public class BlockBehaviour {
    public static class Properties {
        public boolean air, solid = true;
        public int light;

        public static Properties m_284310_() { return new Properties(); }

        public static Properties m_60926_(net.minecraft.block.Block copied) {
            Properties p = new Properties();
            p.air = copied.air;
            p.solid = copied.solid;
            p.light = copied.light;
            return p;
        }

        /**
         * Hardness, blast resistance and sound are dropped here; the host keeps them in the
         * properties.
         */
        public Properties m_60913_(float destroyTime, float explosionResistance) { return this; }
        public Properties m_60918_(net.minecraft.world.level.block.SoundType sound) { return this; }
        public Properties m_60999_() { return this; }
    }
}
