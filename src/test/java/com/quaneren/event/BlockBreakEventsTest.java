/*
 * Tests the block-break handlers through ServerLevel.breakBlock, with a player in chunk (0, 0).
 * Log breaks raise the chunk's trees-chopped and desertification values and change the surface
 * layer at y = 64 in stages. Ore breaks lower stability and groundwater and mark the saved data
 * dirty, while a stone break leaves both values and the dirty flag alone.
 */
package com.quaneren.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaneren.TestWorld;
import com.quaneren.data.ChunkEnvironmentData;
import com.quaneren.data.WorldEnvironmentSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Chopping trees (with the desert effect stages), mining ores. */
class BlockBreakEventsTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own level and
     * player.
     */
    private final ServerLevel level = TestWorld.level(0.8F);
    private final ServerPlayer player = TestWorld.player(level, 0.5, 65, 0.5);

    /** A log on the grass at (8, 65, 8), broken by the player. */
    private void chopLog() {
        TestWorld.set(level, 8, 65, 8, Blocks.f_49999_);
        level.breakBlock(player, new BlockPos(8, 65, 8));
    }

    /**
     * Counts one block type over the 256 columns of chunk (0, 0) in the single layer y = 64, the
     * layer the tests fill.
     */
    private int surface(Block block) {
        return TestWorld.count(level, 0, 0, 64, 64, block);
    }

    @Test
    void choppingALogRaisesDesertificationAndTurnsTheGrassAroundToDirt() {
        TestWorld.fill(level, 0, 0, 64, 64, Blocks.f_50440_);
        chopLog();

        ChunkEnvironmentData data = TestWorld.data(level, 0, 0);
        assertEquals(1, data.getTreesChopped());
        assertEquals(1, data.getDesertificationLevel());
        assertEquals(80, surface(Blocks.f_50493_)); // the 9x9 around, but under the log itself
        assertTrue(level.m_8055_(new BlockPos(13, 64, 8)).m_60713_(Blocks.f_50440_));
        assertTrue(level.m_8055_(new BlockPos(8, 65, 8)).m_60795_());
    }

    @Test
    void desertEffectTurnsDirtToSandFrom10AndSandToRedSandFrom30() {
        TestWorld.fill(level, 0, 0, 64, 64, Blocks.f_50440_);
        // After nine chops the surface still looks as it does after one. The tenth chop, reaching
        // desertification 10, turns those same 80 positions into f_49992_.
        for (int i = 0; i < 9; i++) chopLog();
        assertEquals(80, surface(Blocks.f_50493_));
        chopLog();
        assertEquals(80, surface(Blocks.f_49992_));
        // Chop 29 still gives no f_49993_, and chop 30 gives at least one, which puts that stage
        // at desertification 30.
        for (int i = 0; i < 19; i++) chopLog();
        assertEquals(0, surface(Blocks.f_49993_));
        chopLog();
        assertTrue(surface(Blocks.f_49993_) > 0);
    }

    @Test
    void miningOresLowersStabilityAndGroundwaterButStoneDoesNot() {
        for (int i = 0; i < 5; i++) {
            TestWorld.set(level, i, 40, 3, i % 2 == 0 ? Blocks.f_49997_ : Blocks.f_49996_);
            level.breakBlock(player, new BlockPos(i, 40, 3));
        }
        ChunkEnvironmentData data = TestWorld.data(level, 0, 0);
        WorldEnvironmentSavedData envData = WorldEnvironmentSavedData.get(level);
        assertEquals(5, data.getOresMined());
        // Five ores take stability from 100 to 95, one point each, and groundwater from 100 to 98.
        assertEquals(95, data.getGroundStability());
        assertEquals(98, data.getGroundwaterLevel());
        assertTrue(envData.isDirty());

        // Clearing the flag first lets the stone break show that it marks nothing dirty.
        envData.setDirty(false);
        TestWorld.set(level, 9, 40, 3, Blocks.f_50069_);
        level.breakBlock(player, new BlockPos(9, 40, 3));
        assertEquals(5, data.getOresMined());
        assertEquals(95, data.getGroundStability());
        assertFalse(envData.isDirty());
    }
}
