package com.quaneren.system;

import com.quaneren.data.ChunkEnvironmentData;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;

/**
 * 멸종(Extinction) 시스템.
 *
 * 역할:
 *   스모그 레벨이나 사막화 레벨이 높은 청크에서
 *   대상 동물들에게 패닉 상태(무작위 튕김)를 부여하고,
 *   사막화가 심한 경우 열사병 대미지를 적용한다.
 *
 * 판정 기준:
 *   패닉 조건: 스모그 >= 60 또는 사막화 >= 50
 *   열사병 조건: 사막화 >= 70
 */
public class ExtinctionSystem {

    private ExtinctionSystem() {}

    // 패닉/열사병 대상 동물 종류
    private static final List<EntityType<?>> ANIMALS = List.of(
        EntityType.f_20557_,
        EntityType.f_20510_,
        EntityType.f_20520_,
        EntityType.f_20555_,
        EntityType.f_20517_,
        EntityType.f_20452_,
        EntityType.f_20499_,
        EntityType.f_20457_,
        EntityType.f_20560_
    );

    /**
     * 청크 전체에 대해 멸종/열사병 체크.
     *
     * @param level 서버 레벨
     * @param chunkX 청크 X 좌표
     * @param chunkZ 청크 Z 좌표
     * @param data 청크 환경 데이터
     */
    public static void updateChunk(ServerLevel level, int chunkX, int chunkZ,
                                   ChunkEnvironmentData data) {
        int desertLevel = data.getDesertificationLevel();
        int smogLevel   = data.getSmogLevel();

        // 패닉 조건: 사막화 50 이상 또는 스모그 60 이상
        boolean panicCondition = desertLevel >= 50 || smogLevel >= 60;
        // 열사병 조건: 사막화 70 이상
        boolean heatstrokeCondition = desertLevel >= 70;

        if (!panicCondition && !heatstrokeCondition) return;

        // 청크 경계에 해당하는 AABB 생성
        AABB chunkBounds = new AABB(
            chunkX * 16,
            -64,
            chunkZ * 16,
            chunkX * 16 + 16,
            320,
            chunkZ * 16 + 16
        );

        // 청크 내 모든 대상 동물 검색
        List<Mob> animals = level.m_6443_(Mob.class, chunkBounds,
            entity -> ANIMALS.contains(entity.m_6095_()));

        for (Mob animal : animals) {
            // ── 패닉 유발 ──────────────────────────────────────────
            if (panicCondition) {
                // 무작위 수평 방향으로 튕겨냄
                double dx = (level.f_46441_.m_188500_() - 0.5) * 2.5;
                double dz = (level.f_46441_.m_188500_() - 0.5) * 2.5;
                animal.m_20334_(dx, animal.m_20184_().f_82480_ + 0.4, dz);

                // 변경된 속도를 클라이언트에 반영
                animal.f_19864_ = true;
                animal.m_20254_(3); // 3초간 지속

                // 시각 경고 파티클
                level.m_8767_(ParticleTypes.f_123762_,
                    animal.m_20185_(),
                    animal.m_20186_() + 1.0,
                    animal.m_20189_(),
                    5, 0.2, 0.2, 0.2, 0.01);

                // 10% 확률로 소리 재생
                if (level.f_46441_.m_188503_(10) == 0) {
                    level.m_5594_(null, animal.m_20183_(),
                        SoundEvents.f_11915_,
                        SoundSource.NEUTRAL, 1.0F,
                        0.6F + level.f_46441_.m_188501_() * 0.4F);
                }
            }

            // ── 열사병 대미지 ────────────────────────────────────────
            if (heatstrokeCondition) {
                animal.m_20254_(8);  // 8초간 지속

                // 열사병 파티클
                level.m_8767_(ParticleTypes.f_123744_,
                    animal.m_20185_(),
                    animal.m_20186_() + 0.5,
                    animal.m_20189_(),
                    8, 0.3, 0.3, 0.3, 0.02);

                // 20% 확률로 대미지 적용
                if (level.f_46441_.m_188503_(5) == 0) {
                    animal.m_6469_(level.m_269111_().m_269549_(), 3.0F);

                    level.m_5594_(null, animal.m_20183_(),
                        SoundEvents.f_11915_,
                        SoundSource.NEUTRAL, 1.5F, 0.5F);
                }
            }
        }
    }
}
