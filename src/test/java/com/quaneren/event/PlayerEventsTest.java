/*
 * Tests the player-facing handlers. These cover rain damage and poison for a player open to the
 * sky, chat warnings with their cooldown and grades, and the sleep handler's guilt effects,
 * refusal and periodic damage. Each player stands in a chunk of its own whose desertification,
 * smog and stability are set first, so players under different values can be compared in one
 * level.
 */
package com.quaneren.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaneren.TestWorld;
import com.quaneren.data.ChunkEnvironmentData;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Acid rain, warnings (with their grades), sleep guilt. */
class PlayerEventsTest {

    private final ServerLevel level = TestWorld.level(0.8F);

    /** A player in the middle of chunk (chunkX, 0), whose values are set. */
    private ServerPlayer playerIn(int chunkX, int desert, int smog, int stability) {
        ChunkEnvironmentData data = TestWorld.data(level, chunkX, 0);
        data.setDesertificationLevel(desert);
        data.setSmogLevel(smog);
        data.setGroundStability(stability);
        // Chunk (chunkX, 0) starts at x = chunkX * 16, so adding 8.5 to x and using z = 8.5 puts
        // the player at its centre.
        return TestWorld.player(level, chunkX * 16 + 8.5, 65, 8.5);
    }

    @Test
    void acidRainHurtsPoisonsAndWarnsAnExposedPlayerOnlyWhileItRains() {
        ServerPlayer exposed = playerIn(0, 0, 60, 100);
        ServerPlayer roofed = TestWorld.player(level, 4.5, 65, 4.5);
        // A block three above (4, 65, 4) covers the roofed player's column. The exposed player at
        // (8.5, 8.5) has nothing above it.
        TestWorld.set(level, 4, 68, 4, Blocks.f_50069_);

        // Forty dry ticks must leave the exposed player at 20 health and unpoisoned, which shows
        // the damage needs rain and not smog alone.
        TestWorld.tick(level, 40);
        assertEquals(20.0F, exposed.getHealth());
        assertFalse(exposed.hasEffect(MobEffects.f_19614_));

        level.setRaining(true);
        TestWorld.tick(level, 40);
        // 19.2 after 40 rainy ticks means 0.8 damage taken; the delta absorbs float rounding.
        assertEquals(19.2F, exposed.getHealth(), 1e-4);
        assertTrue(exposed.hasEffect(MobEffects.f_19614_));
        assertTrue(exposed.getMessages().contains("§6[WARNING] Polluted rain is falling. Seek shelter."));
        assertEquals(20.0F, roofed.getHealth());
        assertFalse(roofed.hasEffect(MobEffects.f_19614_));
    }

    @Test
    void aWarningIsFollowedBy200TicksOfSilence() {
        ServerPlayer player = playerIn(0, 60, 0, 100);
        // One warning after 201 ticks and two after 202, so the repeat comes on tick 202 and not
        // sooner.
        TestWorld.tick(level, 201);
        assertEquals(List.of("§e[WARNING] Severe desertification."), player.getMessages());
        TestWorld.tick(level, 1);
        assertEquals(2, player.getMessages().size());
    }

    @Test
    void warningGradesGoCollapseThenCriticalThenWarning() {
        // Each player's values meet exactly one grade. Desert 90, smog 90 and stability 10 get the
        // collapse line; desert 80 with stability 25 gets the critical one; 70, 70 and 20 get the
        // failing one. One tick is enough for the first message.
        ServerPlayer collapse = playerIn(0, 90, 90, 10);
        ServerPlayer critical = playerIn(1, 80, 0, 25);
        ServerPlayer failing = playerIn(2, 70, 70, 20);
        TestWorld.tick(level, 1);
        assertEquals(List.of("§4§l[COLLAPSE] Total environmental failure. The land is dying."), collapse.getMessages());
        assertEquals(List.of("§6§l[CRITICAL] Total desertification."), critical.getMessages());
        assertEquals(List.of("§c§l[WARNING] Systems failing. Collapse approaching."), failing.getMessages());
    }

    @Test
    void sleepBringsGuiltInACriticalChunkAndIsRefusedInAnExtremeOne() {
        // 59, 59 and 31 sit just short of the values the critical and extreme players use, so this
        // player sleeps with no message and no effects.
        ServerPlayer clean = playerIn(0, 59, 59, 31);
        ServerPlayer critical = playerIn(1, 60, 0, 100);
        ServerPlayer extreme = playerIn(2, 0, 0, 10);

        assertNull(level.trySleep(clean));
        assertTrue(clean.m_5803_());
        assertTrue(clean.getMessages().isEmpty());

        assertNull(level.trySleep(critical));
        assertTrue(critical.m_5803_());
        assertEquals(1, critical.getMessages().size());
        assertTrue(critical.getMessages().get(0).startsWith("§4§l "));
        assertTrue(critical.hasEffect(MobEffects.f_19614_) && critical.hasEffect(MobEffects.f_19613_)
                && critical.hasEffect(MobEffects.f_216964_));

        // OTHER_PROBLEM is returned as the refusal, and the player is left awake.
        assertEquals(Player.BedSleepingProblem.OTHER_PROBLEM, level.trySleep(extreme));
        assertFalse(extreme.m_5803_());
        assertTrue(extreme.getMessages().contains("§4§l The world will not let you forget. You cannot sleep here."));
    }

    @Test
    void aSleeperInADesertIsHurtEvery40GameTicks() {
        // Desertification 70 hurts a sleeper and 69 with smog 69 does not. Over 80 ticks the
        // sleeper takes two hits, one every 40 ticks, going from 20 to 18.
        ServerPlayer desert = playerIn(0, 70, 0, 100);
        ServerPlayer clean = playerIn(1, 69, 69, 100);
        level.trySleep(desert);
        level.trySleep(clean);
        TestWorld.tick(level, 80);
        assertEquals(18.0F, desert.getHealth());
        assertEquals(20.0F, clean.getHealth());
    }
}
