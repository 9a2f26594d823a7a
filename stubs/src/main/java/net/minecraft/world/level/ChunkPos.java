// Stand-in for the host (Minecraft 1.20 names): a chunk's column coordinates.
package net.minecraft.world.level;

public class ChunkPos {
    public final int f_45578_, f_45579_;

    public ChunkPos(int x, int z) {
        f_45578_ = x;
        f_45579_ = z;
    }

    public int m_45604_() { return f_45578_ * 16; }
    public int m_45605_() { return f_45579_ * 16; }

    @Override public boolean equals(Object o) { return o instanceof ChunkPos c && c.f_45578_ == f_45578_ && c.f_45579_ == f_45579_; }
    @Override public int hashCode() { return f_45578_ * 31 + f_45579_; }
}
