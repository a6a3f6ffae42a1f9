/*
 * Tests the world handlers that count lit furnaces in loaded chunks and that log warnings when a
 * chunk with damaged values is loaded. The warning test swaps System.err for a buffer to read the
 * log lines.
 */
package com.quaneren.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaneren.TestWorld;
import com.quaneren.data.ChunkEnvironmentData;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.junit.jupiter.api.Test;

/** Furnace pollution, chunk-load warnings. */
class WorldEventsTest {

    private final ServerLevel level = TestWorld.level(0.8F);

    private void furnace(int x, int z, boolean lit) {
        BlockPos pos = new BlockPos(x, 65, z);
        // The lit flag is set on the block state and the furnace block entity is added separately
        // at the same position.
        level.m_7731_(pos, Blocks.f_50094_.m_49966_().m_61124_(BlockStateProperties.f_61443_, lit), 3);
        level.setBlockEntity(pos, new AbstractFurnaceBlockEntity());
    }

    @Test
    void onlyLitFurnacesInLoadedChunksAddFurnaceTicks() {
        furnace(3, 3, true);
        furnace(5, 3, true);
        // (19, 3) lies in loaded chunk (1, 0) but is unlit. (35, 3) is lit but lies in chunk (2,
        // 0), which is never loaded.
        furnace(19, 3, false);
        furnace(35, 3, true);
        level.loadChunk(0, 0);
        level.loadChunk(1, 0);

        TestWorld.tick(level, 80);
        // Two lit furnaces over 80 ticks give 160, that is, one furnace tick per lit furnace per
        // game tick.
        assertEquals(160, TestWorld.data(level, 0, 0).getFurnaceTicksAccumulated());
        assertEquals(0, TestWorld.data(level, 1, 0).getFurnaceTicksAccumulated());
        assertEquals(0, TestWorld.data(level, 2, 0).getFurnaceTicksAccumulated()); // not loaded
    }

    @Test
    void loadingADamagedChunkLogsItsWarnings() {
        // Chunk (5, 6) sits exactly on 60, 30 and 50, while chunk (5, 7) sits one step inside each
        // value. The log for (5, 6) and silence for (5, 7) show that each limit is inclusive.
        ChunkEnvironmentData damaged = TestWorld.data(level, 5, 6);
        damaged.setDesertificationLevel(60);
        damaged.setGroundStability(30);
        damaged.setSmogLevel(50);
        ChunkEnvironmentData below = TestWorld.data(level, 5, 7);
        below.setDesertificationLevel(59);
        below.setGroundStability(31);
        below.setSmogLevel(49);

        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The log output is read from System.err here, so the stream is swapped and restored in
        // finally, even if loading throws.
        System.setErr(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            level.loadChunk(5, 6);
            level.loadChunk(5, 7);
        } finally {
            System.setErr(err);
        }
        String log = out.toString(StandardCharsets.UTF_8);
        assertTrue(log.contains("WARN com.quaneren.QuaneRenMod - [QuaneRen] 청크 (5, 6) 경고: 사막화 60%"), log);
        assertTrue(log.contains("청크 (5, 6) 경고: 지반 안정도 30%"), log);
        assertTrue(log.contains("청크 (5, 6) 경고: 스모그 농도 50%"), log);
        // No line may mention chunk (5, 7) at all.
        assertFalse(log.contains("(5, 7)"), log);
    }
}
