// Stand-in for Minecraft 1.20.1: a chunk as Forge's chunk events hand it on.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

public abstract class ChunkAccess {

    private final ChunkPos pos;

    protected ChunkAccess(ChunkPos pos) { this.pos = pos; }

    /** getPos */
    public ChunkPos m_7697_() { return pos; }
}
