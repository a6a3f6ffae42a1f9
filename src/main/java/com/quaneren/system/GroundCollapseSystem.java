package com.quaneren.system;

import com.quaneren.data.ChunkEnvironmentData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 지반 붕괴(GroundCollapse) 시스템.
 *
 * 역할:
 *   청크별 지반 안정도와 지하수위를 결합하여
 *   무작위 위치의 돌/흙 계열 블록을 구덩이로 만들거나 다른 블록으로 변환한다.
 *
 * 판정 기준:
 *   - 지반 안정도(groundStability)가 80 미만이면 붕괴 발생
 *   - 안정도가 낮을수록 시도 횟수 증가 (10 / 25 / 50회)
 *   - 안정도 20 미만의 완전 붕괴에서 지하수위 40 이상이면 구덩이에 물이 찰 수 있음
 */
public class GroundCollapseSystem {

    /** 지하 붕괴 최저 y: -55 이상에서만 붕괴 허용 */
    private static final int MIN_COLLAPSE_Y = -55;

    /** 붕괴 최대 높이: 80 미만에서만 붕괴 처리 */
    private static final int MAX_COLLAPSE_Y = 80;

    private GroundCollapseSystem() {}

    /**
     * 청크 전체에 대해 지반 붕괴 판정 및 블록 변환.
     *
     * @param level 서버 레벨
     * @param chunkX 청크 X 좌표
     * @param chunkZ 청크 Z 좌표
     * @param data 청크 환경 데이터
     */
    public static void updateChunk(ServerLevel level, int chunkX, int chunkZ,
                                   ChunkEnvironmentData data) {
        int stability = data.getGroundStability();

        // 안정도가 80 이상이면 붕괴 없음
        if (stability >= 80) return;

        // 붕괴 강도: 안정도가 낮을수록 붕괴 위치가 많음
        int intensity = getCollapseIntensity(stability);

        // 무작위 위치에서 지반 붕괴 시도
        for (int i = 0; i < intensity; i++) {
            int x = chunkX * 16 + level.f_46441_.m_188503_(16);
            int z = chunkZ * 16 + level.f_46441_.m_188503_(16);
            int y = MIN_COLLAPSE_Y + level.f_46441_.m_188503_(MAX_COLLAPSE_Y - MIN_COLLAPSE_Y);

            BlockPos pos = new BlockPos(x, y, z);
            triggerCollapse(level, pos, stability, data.getGroundwaterLevel());
        }
    }

    private static int getCollapseIntensity(int stability) {
        if (stability >= 50) return 10;   // 낮은 강도
        if (stability >= 20) return 25;   // 중간 강도
        return 50;                         // 심각한 붕괴
    }

    private static void triggerCollapse(ServerLevel level, BlockPos pos,
                                         int stability, int groundwaterLevel) {
        BlockState state = level.m_8055_(pos);

        // 붕괴 대상: 돌, 흙 계열 블록
        boolean isCollapseTarget = state.m_204336_(BlockTags.f_13061_)
            || state.m_60713_(Blocks.f_50069_)
            || state.m_60713_(Blocks.f_50652_)
            || state.m_60713_(Blocks.f_50493_)
            || state.m_60713_(Blocks.f_49994_);

        if (!isCollapseTarget) return;

        if (stability < 20) {
            // 완전 붕괴: 절반 확률로 구덩이
            if (level.f_46441_.m_188499_()) {
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); // 공기 = 구덩이
                if (groundwaterLevel >= 40 && level.f_46441_.m_188503_(3) == 0) {
                    level.m_7731_(pos, Blocks.f_49990_.m_49966_(), 3); // 습지면 물 채움
                }
            } else {
                level.m_7731_(pos, Blocks.f_49994_.m_49966_(), 3);
            }
        } else if (stability < 50) {
            // 부분 붕괴: 붕괴 블록으로 변환
            level.m_7731_(pos, Blocks.f_49994_.m_49966_(), 3);
        } else {
            // 경미한 붕괴: 돌 계열만 변환
            if (state.m_60713_(Blocks.f_50069_) || state.m_204336_(BlockTags.f_13061_)) {
                level.m_7731_(pos, Blocks.f_49994_.m_49966_(), 3);
            }
        }
    }
}
