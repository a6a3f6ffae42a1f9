// Stand-in for Minecraft 1.20.1: a server level's loaded chunks.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {

    final Map<ChunkPos, LevelChunk> loaded = new HashMap<>();

    /** getChunkNow: the chunk when it is loaded, else null */
    public LevelChunk m_7131_(int chunkX, int chunkZ) { return loaded.get(new ChunkPos(chunkX, chunkZ)); }
}
