/*
 * Punishes sleeping in polluted chunks, reading the per-chunk environment data at the player's
 * block position. On a bed attempt past the critical thresholds, onSleepAttempt sends a rotating
 * chat message and applies three effects, and past the extreme thresholds it also refuses sleep.
 * onSleepingTimeCheck separately deals 1.0 damage every 40 game ticks to a sleeping player whose
 * chunk has 70 or more desertification or smog.
 */
package com.quaneren.event;

import com.quaneren.data.ChunkEnvironmentData;
import com.quaneren.data.WorldEnvironmentSavedData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.entity.player.SleepingTimeCheckEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Forces sleep guilt: when a player attempts to sleep, they are
 * presented with a message describing the environmental damage they caused,
 * and receive debilitating status effects based on the pollution levels
 * of the chunk they are in. In extreme states the sleep attempt is refused outright.
 */
public class SleepGuiltEvents {

    /**
     * Picked by wall-clock time in onSleepAttempt; each entry starts with section-sign formatting
     * codes.
     */
    private static final String[] GUILT_MESSAGES = {
        "§4§l You are a monster.",
        "§4§l You burned the forests. You poisoned the sky.",
        "§4§l The land remembers what you did.",
        "§4§l There is no rest for those who destroyed the world.",
        "§4§l Sleep well. The animals you killed cannot.",
        "§4§l Every tree you cut is a grave.",
        "§4§l The earth is dying. You did this.",
    };

    @SubscribeEvent
    public void onSleepAttempt(PlayerSleepInBedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        ChunkEnvironmentData data = WorldEnvironmentSavedData.get(level)
            .getOrCreate(player.m_20183_());

        int desert     = data.getDesertificationLevel();
        int smog       = data.getSmogLevel();
        int stability  = data.getGroundStability();

        // Any one condition qualifies; stability counts the other way, so low values are bad.
        boolean criticalState = desert >= 60 || smog >= 60 || stability <= 30;
        if (!criticalState) return;

        // The index changes every 8000 ms and cycles through all seven entries, e.g. at 20000 ms,
        // 20000/8000 = 2 and 2 % 7 = 2, the third message.
        int msgIndex = (int) (System.currentTimeMillis() / 8000L) % GUILT_MESSAGES.length;
        player.m_5661_(Component.m_237113_(GUILT_MESSAGES[msgIndex]), false);

        // Durations are 200, 400 and 100 ticks at amplifier 0, each non-ambient with particles
        // hidden.
        player.m_7292_(new MobEffectInstance(
            MobEffects.f_19614_, 200, 0, false, false));
        player.m_7292_(new MobEffectInstance(
            MobEffects.f_19613_, 400, 0, false, false));
        player.m_7292_(new MobEffectInstance(
            MobEffects.f_216964_, 100, 0, false, false));

        boolean extremeState = desert >= 90 || smog >= 90 || stability <= 10;
        if (extremeState) {
            // Extreme thresholds lie inside the critical ones, so the message and effects always
            // come before this refusal.
            event.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);
            player.m_5661_(Component.m_237113_("§4§l The world will not let you forget. You cannot sleep here."), true);
        }
    }

    /** Hurts sleeping players every 40 ticks while their chunk's desertification or smog is high. */
    @SubscribeEvent
    public void onSleepingTimeCheck(SleepingTimeCheckEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        ChunkEnvironmentData data = WorldEnvironmentSavedData.get(level)
            .getOrCreate(player.m_20183_());

        int desert = data.getDesertificationLevel();
        int smog   = data.getSmogLevel();

        if (desert >= 70 || smog >= 70) {
            // Only game times divisible by 40 hurt, so damage lands at most once per 40 ticks, and
            // only when the check runs on such a tick.
            if (player.m_5803_() && level.m_46467_() % 40 == 0) {
                player.m_6469_(level.m_269111_().m_269264_(), 1.0f);
            }
        }
    }
}
