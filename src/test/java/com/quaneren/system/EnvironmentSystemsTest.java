/*
 * Tests the systems driven by the mod's periodic updates on loaded chunks: smog and crop yield,
 * desertification spread, ground collapse, wildfire, earthquake, animal effects, collapse events
 * and ice. Each test sets chunk values directly, loads the chunks it needs and ticks the level.
 * Most checks come after 40 ticks, one full update, and count blocks with TestWorld.count.
 */
package com.quaneren.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaneren.TestWorld;
import com.quaneren.data.ChunkEnvironmentData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/**
 * Smog, crop yield, and the systems of the full update every 40 ticks: desertification,
 * ground collapse, wildfire, earthquake, extinction, collapse, ice age.
 */
class EnvironmentSystemsTest {

    /**
     * Base temperature 0.8 gives the warm case, and the ice test builds a second level at 0.0 for
     * the cold one.
     */
    private final ServerLevel level = TestWorld.level(0.8F);

    private ChunkEnvironmentData data(int chunkX, int chunkZ) {
        return TestWorld.data(level, chunkX, chunkZ);
    }

    @Test
    void furnaceTicksBecomeSmogAndPlayersInSmogGetEffects() {
        // 5000 furnace ticks become smog 50 at the first update, one point per 100 ticks; 6000,
        // 7000 and 9000 below follow the same rate.
        data(0, 0).addFurnaceTicks(5000);
        data(0, 0).setDesertificationLevel(20);
        level.loadChunk(0, 0);
        ServerPlayer player = TestWorld.player(level, 8.5, 65, 8.5);

        TestWorld.tick(level, 40);
        assertEquals(50, data(0, 0).getSmogLevel());
        assertEquals(70, data(0, 0).getCropYieldModifier());
        assertFalse(player.hasEffect(MobEffects.f_19599_)); // the effects come at the next 20-tick beat
        TestWorld.tick(level, 20);
        assertTrue(player.hasEffect(MobEffects.f_19599_) && player.hasEffect(MobEffects.f_19597_));
    }

    @Test
    void cropGrowthIsDeniedOftenAtALowModifierAndNeverAt100() {
        BlockPos low = new BlockPos(2, 65, 2);
        // (18, 65, 2) lies in chunk (1, 0), whose modifier is never set, so growth there is never
        // denied.
        BlockPos full = new BlockPos(18, 65, 2);
        level.m_7731_(low, Blocks.f_50092_.m_49966_(), 3);
        level.m_7731_(full, Blocks.f_50092_.m_49966_(), 3);
        data(0, 0).setCropYieldModifier(10);
        int deniedLow = 0;
        int deniedFull = 0;
        for (int i = 0; i < 200; i++) {
            if (!level.growCrop(low)) deniedLow++;
            if (!level.growCrop(full)) deniedFull++;
        }
        // With modifier 10 the test expects more than 150 of 200 attempts denied, which leaves
        // room for the random rolls.
        assertTrue(deniedLow > 150, "denied " + deniedLow + " of 200");
        assertEquals(0, deniedFull);
    }

    @Test
    void desertificationSpreadsToLowerNeighboursAndTurnsGrassToDirt() {
        TestWorld.fill(level, 0, 0, 64, 64, Blocks.f_50440_);
        // After one update the three untouched neighbours of (0, 0) reach 3, while (1, 0), set to
        // 15, stays at 15.
        data(0, 0).setDesertificationLevel(20);
        data(1, 0).setDesertificationLevel(15);
        level.loadChunk(0, 0);

        TestWorld.tick(level, 40);
        assertEquals(3, data(-1, 0).getDesertificationLevel());
        assertEquals(3, data(0, 1).getDesertificationLevel());
        assertEquals(3, data(0, -1).getDesertificationLevel());
        assertEquals(15, data(1, 0).getDesertificationLevel());
        int dirt = TestWorld.count(level, 0, 0, 64, 64, Blocks.f_50493_);
        assertTrue(dirt > 0);
        // Every one of the 256 surface positions is f_50440_ or f_50493_, so the update only swaps
        // one for the other.
        assertEquals(256, dirt + TestWorld.count(level, 0, 0, 64, 64, Blocks.f_50440_));
    }

    @Test
    void desertificationFrom60StripsLeavesAndFrom40DriesWaterOnTheGround() {
        TestWorld.fill(level, 0, 0, 64, 64, Blocks.f_49992_);
        TestWorld.fill(level, 0, 0, 65, 65, Blocks.f_49990_);
        TestWorld.fill(level, 0, 0, 70, 70, Blocks.f_50050_);
        data(0, 0).setDesertificationLevel(60);
        level.loadChunk(0, 0);

        // 200 ticks give five updates, so at least one removal in each 256-block layer is likely.
        TestWorld.tick(level, 200);
        assertTrue(TestWorld.count(level, 0, 0, 70, 70, Blocks.f_50050_) < 256);
        assertTrue(TestWorld.count(level, 0, 0, 65, 65, Blocks.f_49990_) < 256);
    }

    @Test
    void unstableGroundCollapsesIntoGravelHolesAndWater() {
        TestWorld.fill(level, 0, 0, -60, 30, Blocks.f_50069_);
        data(0, 0).setGroundStability(10);
        level.loadChunk(0, 0);

        // 120 ticks are three updates.
        TestWorld.tick(level, 120);
        int gravel = TestWorld.count(level, 0, 0, -55, 20, Blocks.f_49994_);
        int air = TestWorld.count(level, 0, 0, -55, 20, Blocks.f_50016_);
        int water = TestWorld.count(level, 0, 0, -55, 20, Blocks.f_49990_);
        assertTrue(gravel > 0 && air > 0 && water > 0, gravel + " " + air + " " + water);
        // Layers -55 to 20 are 76 deep, so every position there is stone, gravel, air or water.
        // Layers -60 to -56 stay all stone, so collapse never reaches below -55.
        assertEquals(76 * 256, gravel + air + water + TestWorld.count(level, 0, 0, -55, 20, Blocks.f_50069_));
        assertEquals(5 * 256, TestWorld.count(level, 0, 0, -60, -56, Blocks.f_50069_));
    }

    @Test
    void wildfireStartsOnLeavesFromDesertification40() {
        TestWorld.fill(level, 0, 0, 70, 70, Blocks.f_50050_);
        TestWorld.fill(level, 1, 0, 70, 70, Blocks.f_50050_);
        data(0, 0).setDesertificationLevel(40);
        // 39 is one below the threshold, so chunk (1, 0), with the same leaves, gets no f_50083_
        // at y = 71.
        data(1, 0).setDesertificationLevel(39);
        level.loadChunk(0, 0);
        level.loadChunk(1, 0);

        TestWorld.tick(level, 40);
        assertTrue(TestWorld.count(level, 0, 0, 71, 71, Blocks.f_50083_) > 0);
        assertEquals(0, TestWorld.count(level, 1, 0, 71, 71, Blocks.f_50083_));
    }

    @Test
    void earthquakeTurnsTheSurfaceToGravelAndThrowsEntities() {
        TestWorld.fill(level, 0, 0, 58, 63, Blocks.f_50493_);
        TestWorld.fill(level, 0, 0, 64, 64, Blocks.f_50440_);
        data(0, 0).setGroundStability(10);
        level.loadChunk(0, 0);
        Mob zombie = TestWorld.spawn(level, EntityType.f_20501_, 8.5, 65, 8.5);

        TestWorld.tick(level, 40);
        assertTrue(TestWorld.count(level, 0, 0, 64, 64, Blocks.f_49994_) > 0);
        // The quake sets the zombie's velocity component f_82480_ to exactly 1.2.
        assertEquals(1.2, zombie.m_20184_().f_82480_, 1e-9);
    }

    @Test
    void listedAnimalsPanicAndBurnButOtherMobsDoNot() {
        data(0, 0).setDesertificationLevel(70);
        data(1, 0).addFurnaceTicks(6000); // smog 60: panic without heatstroke
        level.loadChunk(0, 0);
        level.loadChunk(1, 0);
        Mob cow = TestWorld.spawn(level, EntityType.f_20557_, 8.5, 65, 8.5);
        Mob zombie = TestWorld.spawn(level, EntityType.f_20501_, 9.5, 65, 8.5);
        Mob sheep = TestWorld.spawn(level, EntityType.f_20520_, 24.5, 65, 8.5);

        TestWorld.tick(level, 40);
        // The cow in chunk (0, 0), at desertification 70, gets 160 fire ticks and a velocity
        // component of 0.4. The sheep in chunk (1, 0), with smog 60 only, gets 60 fire ticks. The
        // zombie keeps no fire and full health.
        assertEquals(160, cow.getRemainingFireTicks());
        assertEquals(0.4, cow.m_20184_().f_82480_, 1e-9);
        assertEquals(60, sheep.getRemainingFireTicks());
        assertEquals(0, zombie.getRemainingFireTicks());
        assertEquals(20.0F, zombie.getHealth());
    }

    @Test
    void collapseIsAnnouncedAt70And20ThenStrikesAt90And10() {
        // Chunk (0, 0) at 70, 70 and 20 only gets the announcement. Chunk (3, 0) at 90, 90 and 10
        // gets the strike.
        data(0, 0).setDesertificationLevel(70);
        data(0, 0).addFurnaceTicks(7000);
        data(0, 0).setGroundStability(20);
        data(3, 0).setDesertificationLevel(90);
        data(3, 0).addFurnaceTicks(9000);
        data(3, 0).setGroundStability(10);
        level.loadChunk(0, 0);
        level.loadChunk(3, 0);
        ServerPlayer near = TestWorld.player(level, 8.5, 65, 8.5);
        // x = 56.5 and x = 52.5 both lie in chunk (3, 0), which spans x 48 to 63.
        ServerPlayer inside = TestWorld.player(level, 56.5, 65, 8.5);
        Mob zombie = TestWorld.spawn(level, EntityType.f_20501_, 52.5, 65, 4.5);

        TestWorld.tick(level, 40);
        String imminent = "§4§l[COLLAPSE IMMINENT] The land is on the verge of total failure.";
        String over = "§4§l[COLLAPSE] The world cannot sustain itself. It is over.";
        assertTrue(near.getMessages().contains(imminent) && near.hasEffect(MobEffects.f_216964_));
        assertFalse(near.getMessages().contains(over));
        assertTrue(inside.getMessages().contains(over) && inside.hasEffect(MobEffects.f_19615_));
        assertFalse(inside.getMessages().contains(imminent));
        // The strike leaves the inside player at 17 health, kills the zombie and leaves three
        // lightning entities within chunk (3, 0)'s column.
        assertEquals(17.0F, inside.getHealth());
        assertEquals(0.0F, zombie.getHealth());
        assertEquals(3, level.m_6443_(LightningBolt.class, new AABB(48, -64, 0, 64, 320, 16), e -> true).size());
    }

    @Test
    void iceGrowsInColdBiomesAndFreezesWaterFrom20() {
        // A cold level runs beside the warm one with the same water fill, so the two can be
        // compared.
        ServerLevel cold = TestWorld.level(0.0F);
        TestWorld.fill(cold, 0, 0, 64, 64, Blocks.f_49990_);
        TestWorld.fill(cold, 1, 0, 64, 64, Blocks.f_49990_);
        TestWorld.data(cold, 1, 0).setIceLevel(20);
        cold.loadChunk(0, 0);
        cold.loadChunk(1, 0);
        TestWorld.fill(level, 0, 0, 64, 64, Blocks.f_49990_);
        level.loadChunk(0, 0);

        TestWorld.tick(cold, 80);
        TestWorld.tick(level, 80);
        // Two updates raise cold chunk (0, 0) from 0 to 2 with nothing frozen. Chunk (1, 0),
        // starting at 20, reaches 22 and freezes some water. The warm chunk stays at 0.
        assertEquals(2, TestWorld.data(cold, 0, 0).getIceLevel());
        assertEquals(0, TestWorld.count(cold, 0, 0, 64, 64, Blocks.f_50126_));
        assertEquals(22, TestWorld.data(cold, 1, 0).getIceLevel());
        assertTrue(TestWorld.count(cold, 1, 0, 64, 64, Blocks.f_50126_) > 0);
        assertEquals(0, data(0, 0).getIceLevel());
    }
}
