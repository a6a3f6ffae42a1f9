/*
 * Spreads and applies desertification for one chunk. At level 20 or higher it first raises weaker
 * edge neighbours in WorldEnvironmentSavedData, then samples 80 surface columns and passes each
 * one to three staged transforms gated at 20/40, 60 and 80. The block state is read once per
 * column and shared by all three transforms, so a block changed by one is still seen as its old
 * type by the later ones in the same pass.
 */
package com.quaneren.system;

import com.quaneren.data.ChunkEnvironmentData;
import com.quaneren.data.WorldEnvironmentSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class DesertificationSystem {

    /**
     * Columns are drawn with replacement, so one column may be hit several times and another not
     * at all in a single update.
     */
    private static final int BLOCKS_PER_UPDATE = 80;

    private DesertificationSystem() {}

    public static void updateChunk(ServerLevel level, int chunkX, int chunkZ, ChunkEnvironmentData data,
                                   WorldEnvironmentSavedData envData) {
        int desertLevel = data.getDesertificationLevel();
        if (desertLevel < 20) return;

        spreadToNeighbors(chunkX, chunkZ, desertLevel, envData);

        for (int i = 0; i < BLOCKS_PER_UPDATE; i++) {
            int x = chunkX * 16 + level.f_46441_.m_188503_(16);
            int z = chunkZ * 16 + level.f_46441_.m_188503_(16);
            // Uses the OCEAN_FLOOR height so the sampled block is the one under any water;
            // positions below m_141937_() are skipped.
            int surfaceY = level.m_6924_(Heightmap.Types.OCEAN_FLOOR, x, z) - 1;
            if (surfaceY < level.m_141937_()) continue;
            BlockPos surfacePos = new BlockPos(x, surfaceY, z);
            transformSurface(level, surfacePos, desertLevel);
        }
    }

    private static void transformSurface(ServerLevel level, BlockPos pos, int desertLevel) {
        BlockState state = level.m_8055_(pos);

        applyGrassTransform(level, pos, state, desertLevel);
        applyLeafAndSandTransform(level, pos, state, desertLevel);
        applyDeadBushSpawn(level, pos, state, desertLevel);
    }

    /**
     * The 20 check always holds when reached from updateChunk. Returning after each change limits
     * a call to one write: at level 50, f_50440_ becomes f_50493_, and only a later sample can
     * make it f_49992_.
     */
    private static void applyGrassTransform(ServerLevel level, BlockPos pos, BlockState state, int desertLevel) {
        if (desertLevel >= 20 && state.m_60713_(Blocks.f_50440_)) {
            level.m_7731_(pos, Blocks.f_50493_.m_49966_(), 3);
            return;
        }

        if (desertLevel >= 40) {
            if (state.m_60713_(Blocks.f_50493_) || state.m_60713_(Blocks.f_50546_)
                    || state.m_60713_(Blocks.f_152549_)) {
                level.m_7731_(pos, Blocks.f_49992_.m_49966_(), 3);
                return;
            }

            // Only reached when the surface block is none of the three types above; an f_49990_
            // block directly above is cleared.
            BlockPos waterPos = pos.m_7494_();
            if (level.m_8055_(waterPos).m_60713_(Blocks.f_49990_)) {
                level.m_7731_(waterPos, Blocks.f_50016_.m_49966_(), 3);
            }
        }
    }

    private static void applyLeafAndSandTransform(ServerLevel level, BlockPos pos, BlockState state, int desertLevel) {
        if (desertLevel < 60) return;

        // Tag matches are cleared outright; f_49992_ becomes f_49993_ only one time in ten.
        if (state.m_204336_(BlockTags.f_13035_)) {
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        } else if (state.m_60713_(Blocks.f_49992_) && level.f_46441_.m_188503_(10) == 0) {
            level.m_7731_(pos, Blocks.f_49993_.m_49966_(), 3);
        }
    }

    private static void applyDeadBushSpawn(ServerLevel level, BlockPos pos, BlockState state, int desertLevel) {
        if (desertLevel < 80) return;
        boolean isSand = state.m_60713_(Blocks.f_49992_) || state.m_60713_(Blocks.f_49993_);
        // One chance in fifteen, and only if the state above passes m_60795_, so an existing block
        // there is never replaced.
        if (isSand && level.f_46441_.m_188503_(15) == 0) {
            BlockPos abovePos = pos.m_7494_();
            if (level.m_8055_(abovePos).m_60795_()) {
                level.m_7731_(abovePos, Blocks.f_50036_.m_49966_(), 3);
            }
        }
    }

    /**
     * Only the four edge neighbours are raised, and only when they are more than 5 below the
     * source; getOrCreate means untracked neighbours get data entries too.
     */
    private static void spreadToNeighbors(int chunkX, int chunkZ, int sourceLevel, WorldEnvironmentSavedData envData) {
        int[][] offsets = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
        for (int[] offset : offsets) {
            ChunkEnvironmentData neighbor = envData.getOrCreate(chunkX + offset[0], chunkZ + offset[1]);
            int neighborLevel = neighbor.getDesertificationLevel();
            if (neighborLevel < sourceLevel - 5) {
                // The step is 8 from 80 up, 5 from 50, else 3. A source of 85 with a neighbour at
                // 79 gives 87, so a neighbour can end above its source; a neighbour at exactly
                // source - 5 is not raised.
                int spreadAmount = sourceLevel >= 80 ? 8 : sourceLevel >= 50 ? 5 : 3;
                neighbor.setDesertificationLevel(neighborLevel + spreadAmount);
            }
        }
    }
}
