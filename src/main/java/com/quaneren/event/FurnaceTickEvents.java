/*
 * Credits furnace activity to block positions by sampling the overworld's tracked loaded chunks
 * once every 40 end-phase ticks and adding 40 ticks to each qualifying furnace at once.
 * onLevelTick gates and throttles, scanChunkFurnaces walks one chunk's block entities, and
 * isActiveFurnace judges each entry. The shared saved data is marked dirty only if some chunk
 * reported a change.
 */
package com.quaneren.event;

import com.quaneren.data.LoadedChunkTracker;
import com.quaneren.data.WorldEnvironmentSavedData;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Accumulates furnace ticks for each chunk once every 40 ticks,
 * avoiding the per-tick overhead of processing every active furnace.
 */
public class FurnaceTickEvents {

    /**
     * Serves as both the scan period and the credit per hit, so a furnace found active on every
     * scan gains about one tick per tick elapsed.
     */
    private static final int SCAN_INTERVAL = 40;

    /**
     * Per-instance counter; only END-phase overworld ticks reach it, and at 40 it resets to 0 and
     * a scan runs.
     */
    private int tickCount = 0;

    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;
        if (level.m_46472_() != Level.f_46428_) return; // overworld only

        tickCount++;
        if (tickCount < SCAN_INTERVAL) return;
        tickCount = 0;

        WorldEnvironmentSavedData envData = WorldEnvironmentSavedData.get(level);
        boolean dirty = false;

        for (ChunkPos pos : LoadedChunkTracker.getLoaded(level)) {
            LevelChunk chunk = level.m_7726_().m_7131_(pos.f_45578_, pos.f_45579_);
            // A null chunk is skipped rather than scanned.
            if (chunk == null) continue;
            dirty |= scanChunkFurnaces(chunk, envData);
        }

        if (dirty) envData.m_77762_();
    }

    private boolean scanChunkFurnaces(LevelChunk chunk, WorldEnvironmentSavedData envData) {
        boolean changed = false;
        for (var entry : chunk.m_62954_().entrySet()) {
            if (isActiveFurnace(chunk, entry)) {
                envData.getOrCreate(entry.getKey()).addFurnaceTicks(SCAN_INTERVAL);
                changed = true;
            }
        }
        return changed;
    }

    private static boolean isActiveFurnace(
        LevelChunk chunk,
        Map.Entry<BlockPos, BlockEntity> entry
    ) {
        if (!(entry.getValue() instanceof AbstractFurnaceBlockEntity)) return false;
        BlockState state = chunk.m_8055_(entry.getKey());
        // The first call guards the second, so the value is read only from a state that has the
        // property.
        return state.m_61138_(BlockStateProperties.f_61443_)
            && state.m_61143_(BlockStateProperties.f_61443_);
    }
}
