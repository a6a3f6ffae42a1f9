package com.quaneren.event;

import com.quaneren.data.ChunkEnvironmentData;
import com.quaneren.data.WorldEnvironmentSavedData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * 환경별 경고 메시지 전송
 *
 * 특정 위험 임계값 초과 시 플레이어에게 지역별 경고 메시지를 액션바로 전송.
 *
 * 경고 등급:
 *   - [COLLAPSE]  : 사막화 90+, 스모그 90+, 지반 안정도 10 이하 동시 충족
 *   - [CRITICAL]  : 단일 지표 극단값 (stability 10 이하, smog 90+, desertification 80+)
 *   - [WARNING]   : 복합 지표 악화 또는 단일 지표 위험 (stability 25 이하, desertification 60+, smog 60+)
 *
 * 메시지 빈도: 경고 후 200 ticks 동안 재전송하지 않음 (스팸 방지)
 *
 * 경고 메시지 예시:
 *   - "[COLLAPSE] Total environmental failure. The land is dying."
 *   - "[CRITICAL] Ground collapse imminent!"
 *   - "[CRITICAL] Total desertification."
 *   - "[WARNING] Severe desertification."
 */
public class EnvironmentWarningEvents {

    private final Map<UUID, Integer> warningCooldowns = new HashMap<>();
    private static final int WARNING_COOLDOWN = 200; // 10초

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        UUID uuid = player.m_20148_();
        int cooldown = warningCooldowns.getOrDefault(uuid, 0);
        if (cooldown > 0) {
            warningCooldowns.put(uuid, cooldown - 1);
            return;
        }

        BlockPos pos = player.m_20183_();
        WorldEnvironmentSavedData envData = WorldEnvironmentSavedData.get(level);
        ChunkEnvironmentData data = envData.getOrCreate(pos);

        int desert = data.getDesertificationLevel();
        int smog = data.getSmogLevel();
        int stability = data.getGroundStability();
        int crop = data.getCropYieldModifier();

        // 경고 여부 판단
        String warning = getWarningMessage(desert, smog, stability, crop);
        if (warning != null) {
            player.m_5661_(
                Component.m_237113_(warning), true);
            warningCooldowns.put(uuid, WARNING_COOLDOWN);
        }
    }

    private static String getWarningMessage(int desert, int smog, int stability, int crop) {
        // COLLAPSE 등급: 세 지표 모두 극단값
        if (desert >= 90 && smog >= 90 && stability <= 10) {
            return "§4§l[COLLAPSE] Total environmental failure. The land is dying.";
        }

        // CRITICAL 등급: 단일 지표 극단값
        if (stability <= 10) {
            return "§4§l[CRITICAL] Ground collapse imminent!";
        }
        if (smog >= 90) {
            return "§8§l[CRITICAL] Lethal air pollution.";
        }
        if (desert >= 80) {
            return "§6§l[CRITICAL] Total desertification.";
        }
        if (desert >= 70 && smog >= 70 && stability <= 20) {
            return "§c§l[WARNING] Systems failing. Collapse approaching.";
        }

        // 단일 지표 위험
        if (stability <= 25) {
            return "§c[WARNING] Ground instability. Earthquakes likely.";
        }
        if (desert >= 60) {
            return "§e[WARNING] Severe desertification.";
        }
        if (smog >= 60) {
            return "§7[WARNING] Heavy smog detected.";
        }

        return null;
    }
}
