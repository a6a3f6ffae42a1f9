// Stand-in for Minecraft 1.20.1: a block position.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {

    /** getX */
    public int m_123341_() { return x; }

    /** getZ */
    public int m_123343_() { return z; }

    /** above */
    public BlockPos m_7494_() { return new BlockPos(x, y + 1, z); }

    /** north (-z) */
    public BlockPos m_122012_() { return new BlockPos(x, y, z - 1); }

    /** south (+z) */
    public BlockPos m_122019_() { return new BlockPos(x, y, z + 1); }

    /** east (+x) */
    public BlockPos m_122029_() { return new BlockPos(x + 1, y, z); }

    /** west (-x) */
    public BlockPos m_122024_() { return new BlockPos(x - 1, y, z); }
}
