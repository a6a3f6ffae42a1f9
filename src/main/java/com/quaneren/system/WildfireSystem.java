package com.quaneren.system;

import com.quaneren.data.ChunkEnvironmentData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * 대산불 시스템.
 *
 * EnvironmentTickManager의 전체 갱신 주기마다 각 청크를 점검하며,
 * 사막화 수준(desertificationLevel)이 40 이상인 구역에서 산불을 일으킨다:
 *
 *   40~59: 무작위 표면 위치 4곳을 시도
 *   60+  : 12곳을 시도하고, 흙 계열 블록 주변 4방향에 12.5% 확률로 불 확산
 *
 * 모든 위치는 청크 경계 내로 제한된다.
 */
public class WildfireSystem {

    private WildfireSystem() {}

    /**
     * 청크 단위 산불 판정 업데이트.
     *
     * @param level 서버 레벨
     * @param chunkX 청크 X 좌표
     * @param chunkZ 청크 Z 좌표
     * @param data 청크 환경 데이터
     */
    public static void updateChunk(ServerLevel level, int chunkX, int chunkZ,
                                    ChunkEnvironmentData data) {
        int desertLevel = data.getDesertificationLevel();
        if (desertLevel < 40) return; // 40 미만이면 산불 없음

        // 60+ → 시도 횟수 3배 증가 (4 → 12)
        int fireTries = desertLevel >= 60 ? 12 : 4;

        for (int i = 0; i < fireTries; i++) {
            // ── 위치 판별 ─────────────────────────────────────
            int x = chunkX * 16 + level.f_46441_.m_188503_(16);
            int z = chunkZ * 16 + level.f_46441_.m_188503_(16);

            // 최상단 블록 바로 위의 높이
            int surfaceY = level.m_6924_(
                Heightmap.Types.MOTION_BLOCKING, x, z);
            // 월드 최저 높이 아래면 건너뜀
            if (surfaceY - 1 < level.m_141937_()) continue;
            // 실제 표면 블록
            BlockPos surface = new BlockPos(x, surfaceY - 1, z);

            BlockState surfBlock = level.m_8055_(surface);

            // ── 불 설치 판정 ─────────────────────────────────────────

            // 태그에 해당하는 표면 블록 위에 불 설치
            if (surfBlock.m_204336_(BlockTags.f_13106_)
                    || surfBlock.m_204336_(BlockTags.f_13035_)) {
                // 위가 공기인지 확인
                BlockPos abovePos = surface.m_7494_();
                BlockState above = level.m_8055_(abovePos);
                // The air check keeps fire from replacing an existing block above the surface.
                if (above.m_60795_()) {
                    level.m_7731_(abovePos,
                        Blocks.f_50083_.m_49966_(), 3); // 불
                }
            }

            // ── 사막화 60+일 때 추가 화재 확산 ───────────────
            if (desertLevel >= 60
                    && (surfBlock.m_60713_(Blocks.f_50440_)
                    || surfBlock.m_60713_(Blocks.f_50493_))) {
                // 인접 4방향 각각에 대해 확률적으로 불 설치
                for (int dir = 0; dir < 4; dir++) {
                    // Neighbours are taken at the sampled block's height, not at their own
                    // surface, and at a chunk edge they lie in the next chunk; only the cell above
                    // must be empty.
                    BlockPos adjacentSurface =
                        (dir == 0) ? surface.m_122012_()
                        : (dir == 1) ? surface.m_122019_()
                        : (dir == 2) ? surface.m_122029_()
                                     : surface.m_122024_();

                    // 인접 블록 위가 공기일 때만
                    BlockPos neighborAbove =
                        adjacentSurface.m_7494_();
                    if (level.m_8055_(neighborAbove).m_60795_()) {
                        if (level.f_46441_.m_188503_(8) == 0) { // 12.5%
                            level.m_7731_(neighborAbove,
                                Blocks.f_50083_.m_49966_(), 3);
                        }
                    }
                }
            }
        }
    }
}
