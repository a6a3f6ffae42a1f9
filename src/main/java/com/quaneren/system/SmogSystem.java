package com.quaneren.system;

import com.quaneren.data.ChunkEnvironmentData;
import com.quaneren.data.WorldEnvironmentSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;

/**
 * 퍼니스 연기 확산 및 스모그 계산 시스템.
 *
 * ── 역할 분담 ────────────────────────────────────────────────────────────────────
 * 1. 청크별 스모그 레벨 재계산:
 *    - 청크에 누적된 'furnaceTicksAccumulated'를 읽어
 *      스모그 수준(0~100)으로 변환.
 *    - 100퍼니스-틱당 스모그 1포인트.
 *    - 스모그와 사막화 레벨이 높아질수록 해당 청크의
 *      농작물 수확량 보정치(cropYieldModifier) 감소.
 *
 * 2. 플레이어 신체 효과 (월드 단위로 호출):
 *    - 각 플레이어가 있는 청크의 스모그 레벨에 맞춰 파티클과 상태 효과 적용.
 */
public class SmogSystem {

    /** 스모그 1포인트당 필요한 퍼니스 누적 틱 */
    private static final long FURNACE_TICKS_PER_SMOG_POINT = 100L;

    private SmogSystem() {}

    /**
     * 퍼니스 누적 틱을 읽어 청크 스모그 레벨 재계산.
     *
     * 스모그 레벨 변환 공식:
     *   smogLevel = min(100, furnaceTicksAccumulated / 100)
     *
     * 농작물 수확량 보정치:
     *   max(10, 100 - smogLevel / 2 - desertificationLevel / 4)
     *
     * @param data 청크 환경 데이터 (직접 수정)
     */
    public static void recalculateSmog(ChunkEnvironmentData data) {
        long ticks = data.getFurnaceTicksAccumulated();
        int newSmog = (int) Math.min(100, ticks / FURNACE_TICKS_PER_SMOG_POINT);
        data.setSmogLevel(newSmog);

        // 농작물 수확량 계산: 스모그와 사막화가 높을수록 감소, 최소 10
        int cropModifier = 100 - (newSmog / 2) - (data.getDesertificationLevel() / 4);
        data.setCropYieldModifier(Math.max(10, cropModifier));
    }

    /**
     * 플레이어 신체 효과 적용. 모든 플레이어를 순회.
     *
     * 심각도별 효과:
     *   0~29   — 아무 효과 없음
     *   30+    — 스모그에 비례하는 파티클 + 상태 효과 (120틱)
     *   50+    — 추가 상태 효과 (120틱)
     *   60+    — 추가 파티클
     *   70+    — 20% 확률로 추가 상태 효과 (60틱)
     *   90+    — 추가 상태 효과 (200틱)
     *
     * @param level 서버 레벨
     * @param envData 환경 SavedData 참조
     */
    public static void applyPlayerEffects(ServerLevel level,
                                           WorldEnvironmentSavedData envData) {
        for (Player player : level.m_6907_()) {
            BlockPos playerPos = player.m_20183_();
            ChunkEnvironmentData data = envData.getOrCreate(playerPos);
            int smog = data.getSmogLevel();

            if (smog < 30) continue; // 30 미만이면 효과 없음

            // 스모그 수준에 비례하는 파티클 배출
            double px = player.m_20185_();
            double py = player.m_20186_() + 1.5;
            double pz = player.m_20189_();
            int particleCount = smog / 10;
            level.m_8767_(
                ParticleTypes.f_123755_,
                px, py, pz,
                particleCount,
                1.0, 0.5, 1.0, 0.02
            );

            // 60 이상: 추가 파티클
            if (smog >= 60) {
                level.m_8767_(
                    ParticleTypes.f_123777_,
                    px, py + 1.0, pz,
                    particleCount / 2,
                    1.5, 0.5, 1.5, 0.01
                );
            }

            // 30+: 기본 효과 (120틱)
            player.m_7292_(new MobEffectInstance(
                MobEffects.f_19599_,
                120, 0, false, false
            ));

            // 50+: 추가 효과 (120틱)
            if (smog >= 50) {
                player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19597_,
                    120, 0, false, false
                ));
            }

            // 70+: 20% 확률로 3초간 효과
            if (smog >= 70 && level.f_46441_.m_188503_(5) == 0) {
                player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19610_,
                    60, 0, false, true
                ));
            }

            // 90+: 200틱 효과
            if (smog >= 90) {
                player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19604_,
                    200, 0, false, false
                ));
            }
        }
    }
}
