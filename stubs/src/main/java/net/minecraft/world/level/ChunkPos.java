// Stand-in for Minecraft 1.20.1: a chunk position.
package net.minecraft.world.level;

public class ChunkPos {

    /** x */
    public final int f_45578_;

    /** z */
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        this.f_45578_ = x;
        this.f_45579_ = z;
    }

    /** asLong: x in the low 32 bits, z in the high ones */
    public static long m_45589_(int x, int z) {
        return (x & 0xFFFFFFFFL) | ((z & 0xFFFFFFFFL) << 32);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkPos p && p.f_45578_ == f_45578_ && p.f_45579_ == f_45579_;
    }

    /**
     * Hash value differs from the game's ChunkPos.
     */
    @Override
    public int hashCode() { return Long.hashCode(m_45589_(f_45578_, f_45579_)); }

    @Override
    public String toString() { return "[" + f_45578_ + ", " + f_45579_ + "]"; }
}
