// Stand-in for Minecraft 1.20.1: a chunk of a level: its block entities, and its blocks read from the level.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk extends ChunkAccess {

    private final Level level;
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos);
        this.level = level;
    }

    /** getBlockEntities */
    public Map<BlockPos, BlockEntity> m_62954_() { return blockEntities; }

    /** getBlockState */
    public BlockState m_8055_(BlockPos pos) { return level.m_8055_(pos); }
}
