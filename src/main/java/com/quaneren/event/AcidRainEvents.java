package com.quaneren.event;

import com.quaneren.data.ChunkEnvironmentData;
import com.quaneren.data.WorldEnvironmentSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * 산성비(Acid Rain) 메카닉
 *
 * 스모그 지수가 높은 구역에서 비가 내릴 때, 노출된 플레이어에게 피해 및 디버프.
 *
 * 동작 조건:
 *   1. 오버월드가 강수 중 상태
 *   2. 플레이어 머리 위 하늘 노출
 *   3. 플레이어가 위치한 청크의 smogLevel >= 50
 *
 * 피해 계산:
 *   smogLevel 50~100 구간을 0~4 피해로 선형 매핑.
 *
 * 부작용:
 *   - 200틱 지속 상태 효과
 *   - 파티클 효과
 *   - 뇌우 중 smogLevel >= 70이면 주변에 번개
 *   - 환경음 재생
 *
 * 40틱마다 한 번만 검사.
 *
 * 경고 메시지 (액션바):
 *   smogLevel >= 70: "[CRITICAL] Acid rain is burning your skin!"
 *   smogLevel >= 50: "[WARNING] Polluted rain is falling. Seek shelter."
 */
public class AcidRainEvents {

    private int tickCounter = 0;

    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {
        // END phase만 처리
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel serverLevel)) return;
        if (!serverLevel.m_46472_().equals(Level.f_46428_)) return;

        tickCounter = (tickCounter + 1) % 40; // 2초마다만 검사
        if (tickCounter != 0) return;

        // 강수 여부 확인
        if (!serverLevel.m_46471_()) return;

        WorldEnvironmentSavedData envData = WorldEnvironmentSavedData.get(serverLevel);

        for (Player player : serverLevel.m_6907_()) {
            if (!(player instanceof ServerPlayer sp)) continue;

            BlockPos pos = player.m_20183_();
            ChunkEnvironmentData data = envData.getOrCreate(pos);
            int smog = data.getSmogLevel();

            if (smog < 50) continue; // 스모그 임계 미만 → 영향 없음

            // 하늘 노출 확인: 플레이어 머리 위치에서 하늘이 보일 때만
            boolean exposed = serverLevel.m_45527_(pos.m_7494_());
            if (!exposed) continue;

            // 피해 계산: smog 50 → 0, smog 100 → 4
            float damage = (smog - 50) / 50.0F * 4.0F;
            player.m_6469_(serverLevel.m_269111_().m_269264_(), damage);

            // 상태 효과
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19614_, 200, 1, false, true));

            // 파티클 시각화
            serverLevel.m_8767_(ParticleTypes.f_123769_,
                    player.m_20185_(), player.m_20186_() + 1.5, player.m_20189_(),
                    30, 0.5, 0.5, 0.5, 0.1);

            // 스모그별 경고 메시지
            if (smog >= 70) {
                sp.m_5661_(
                    Component.m_237113_("§4[CRITICAL] Acid rain is burning your skin!"), true);
            } else {
                sp.m_5661_(
                    Component.m_237113_("§6[WARNING] Polluted rain is falling. Seek shelter."), true);
            }

            // 번개 발생 조건
            if (serverLevel.m_46470_() && smog >= 70 && serverLevel.f_46441_.m_188503_(2) == 0) {
                // 플레이어 주변 ±20블록 내 무작위 위치에 번개 타격
                double lx = player.m_20185_() + (serverLevel.f_46441_.m_188500_() - 0.5) * 40.0;
                double lz = player.m_20189_() + (serverLevel.f_46441_.m_188500_() - 0.5) * 40.0;
                int ly = serverLevel.m_6924_(Heightmap.Types.MOTION_BLOCKING,
                        (int) lx, (int) lz);
                LightningBolt bolt = EntityType.f_20465_.m_20615_(serverLevel);
                if (bolt != null) {
                    bolt.m_6034_(lx, ly, lz);
                    bolt.m_20879_(null);
                    serverLevel.m_7967_(bolt);
                }
            }

            // 환경음
            serverLevel.m_5594_(null, pos, SoundEvents.f_11915_,
                    SoundSource.AMBIENT, 0.3f, 0.8f + serverLevel.f_46441_.m_188501_() * 0.4f);
        }
    }
}
