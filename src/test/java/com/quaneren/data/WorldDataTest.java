/*
 * Tests that LoadedChunkTracker follows load and unload calls on a level. It also tests that the
 * per-chunk values survive a save and a reopen over the same map of saved tags. The tracker test
 * compares against a snapshot taken at its start, so chunks already loaded beforehand don't change
 * the result.
 */
package com.quaneren.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quaneren.TestWorld;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Loaded-chunk tracking, persistence. */
class WorldDataTest {

    @Test
    void trackerHoldsExactlyTheLoadedChunks() {
        ServerLevel level = TestWorld.level(0.8F);
        Set<ChunkPos> before = Set.copyOf(LoadedChunkTracker.getLoaded(level));

        level.loadChunk(30, 30);
        level.loadChunk(30, 31);
        level.loadChunk(31, -30);
        // (30, 31) is loaded and then unloaded, so only the other two chunks may remain in the
        // added set.
        level.unloadChunk(30, 31);
        Set<ChunkPos> added = new HashSet<>(LoadedChunkTracker.getLoaded(level));
        added.removeAll(before);
        assertEquals(Set.of(new ChunkPos(30, 30), new ChunkPos(31, -30)), added);

        level.unloadChunk(30, 30);
        level.unloadChunk(31, -30);
        assertEquals(before, Set.copyOf(LoadedChunkTracker.getLoaded(level)));
    }

    @Test
    void valuesSavedWithTheWorldComeBackWhenItIsReopened() {
        Map<String, CompoundTag> world = new HashMap<>();
        // The same world map is handed to the second ServerLevel, so it opens over the tags that
        // save() wrote into it.
        ServerLevel level = new ServerLevel(new Biome(0.8F), 1L, world);
        ServerPlayer player = TestWorld.player(level, -5, 65, 40);
        // Both positions fall in chunk (-1, 2): -5 and -6 floor-divided by 16 give -1, and 38
        // gives 2.
        TestWorld.set(level, -5, 65, 38, Blocks.f_49999_);
        TestWorld.set(level, -6, 50, 38, Blocks.f_49996_);
        level.breakBlock(player, new BlockPos(-5, 65, 38));
        level.breakBlock(player, new BlockPos(-6, 50, 38));
        ChunkEnvironmentData data = TestWorld.data(level, -1, 2);
        // Five billion is larger than the int range, so this checks that furnace ticks are stored
        // and read back as a long.
        data.addFurnaceTicks(5_000_000_000L);
        data.setSmogLevel(42);
        data.setCropYieldModifier(55);
        data.setIceLevel(7);
        level.m_8895_().save();

        ServerLevel reopened = new ServerLevel(new Biome(0.8F), 1L, world);
        assertEquals(values(data), values(TestWorld.data(reopened, -1, 2)));
        // Pins the actual values so the equality above can't pass on two sets of defaults. One
        // chopped log gives trees 1 and desertification 1, one mined f_49996_ gives ores 1,
        // stability 99 and groundwater 100, and the rest are the values set above.
        assertEquals(List.of(1L, 1L, 1L, 99L, 100L, 5_000_000_000L, 42L, 55L, 7L), values(data));
    }

    private static List<Long> values(ChunkEnvironmentData d) {
        return List.of((long) d.getTreesChopped(), (long) d.getDesertificationLevel(), (long) d.getOresMined(),
                (long) d.getGroundStability(), (long) d.getGroundwaterLevel(), d.getFurnaceTicksAccumulated(),
                (long) d.getSmogLevel(), (long) d.getCropYieldModifier(), (long) d.getIceLevel());
    }
}
