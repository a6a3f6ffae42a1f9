/*
 * Turns low ground stability into chunk-level quake events. Above 60 nothing happens, 31 to 60
 * gives an occasional rumble sound, and 30 or below gives a quake that swaps surface blocks and
 * pushes entities, with deeper block removal at 10 or below. Chunk data is only read, never
 * changed.
 */
package com.quaneren.system;

import com.quaneren.data.ChunkEnvironmentData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class EarthquakeSystem {

    private EarthquakeSystem() {}

    public static void updateChunk(ServerLevel level, int chunkX, int chunkZ, ChunkEnvironmentData data) {
        int stability = data.getGroundStability();
        if (stability > 60) return;

        // Stability 30 falls on both sides: it gets the bound of 3 yet goes to the quake branch.
        // Values below 30 use a bound of 1.
        int chance = stability >= 30 ? 3 : 1;
        if (level.f_46441_.m_188503_(chance) != 0) return;

        if (stability <= 30) {
            triggerEarthquake(level, chunkX, chunkZ, stability);
        } else {
            triggerMinorRumble(level, chunkX, chunkZ);
        }
    }

    private static void triggerMinorRumble(ServerLevel level, int chunkX, int chunkZ) {
        int cx = chunkX * 16 + 8;
        int cz = chunkZ * 16 + 8;
        int cy = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, cx, cz);
        level.m_5594_(null, new BlockPos(cx, cy, cz),
                SoundEvents.f_12442_, SoundSource.BLOCKS, 1.5f, 0.5f);
    }

    private static void triggerEarthquake(ServerLevel level, int chunkX, int chunkZ, int stability) {
        // From updateChunk this yields 50 sampled columns at stability 10 or below and 20 for
        // stability 11 to 30.
        int intensity = stability <= 10 ? 50 : stability <= 30 ? 20 : 6;

        int cx = chunkX * 16 + 8;
        int cz = chunkZ * 16 + 8;
        int cy = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, cx, cz);

        level.m_5594_(null, new BlockPos(cx, cy, cz),
                SoundEvents.f_12361_, SoundSource.BLOCKS, 3f, 0.3f);

        for (int i = 0; i < intensity; i++) {
            int x = chunkX * 16 + level.f_46441_.m_188503_(16);
            int z = chunkZ * 16 + level.f_46441_.m_188503_(16);
            int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z) - 1;
            BlockPos pos = new BlockPos(x, surfaceY, z);
            BlockState state = level.m_8055_(pos);

            // Same three block types and replacement as the collapse warning stage.
            if (state.m_60713_(Blocks.f_50440_) || state.m_60713_(Blocks.f_50493_)
                    || state.m_60713_(Blocks.f_50069_)) {
                level.m_7731_(pos, Blocks.f_49994_.m_49966_(), 3);
                level.m_8767_(ParticleTypes.f_123812_, x + 0.5, surfaceY + 1, z + 0.5, 1, 0, 0, 0, 0);
            }

            if (stability <= 10) {
                // Clears surfaceY - 1 down to surfaceY - 6 without checking what is there.
                for (int depth = 0; depth < 6; depth++) {
                    BlockPos deep = new BlockPos(x, surfaceY - depth - 1, z);
                    level.m_7731_(deep, Blocks.f_50016_.m_49966_(), 3);
                }
                // One chance in five, written at surfaceY - 6, which overwrites the lowest block
                // just cleared.
                if (level.f_46441_.m_188503_(5) == 0) {
                    level.m_7731_(new BlockPos(x, surfaceY - 6, z), Blocks.f_49991_.m_49966_(), 3);
                }
            }
        }

        // The box runs from 5 below to 10 above the centre height and covers the whole chunk
        // horizontally.
        AABB bounds = new AABB(chunkX * 16, cy - 5, chunkZ * 16, chunkX * 16 + 16, cy + 10, chunkZ * 16 + 16);
        level.m_45933_(null, bounds).forEach(entity -> {
            double dx = (level.f_46441_.m_188500_() - 0.5) * 2.5;
            double dz = (level.f_46441_.m_188500_() - 0.5) * 2.5;
            // The push is combined with the entity's current vector. Each horizontal part is (draw
            // - 0.5) * 2.5, so a draw of 0.2 gives -0.75, and the vertical part is a fixed 1.2.
            entity.m_20256_(entity.m_20184_().m_82520_(dx, 1.2, dz));
            entity.f_19864_ = true;
        });
    }
}
