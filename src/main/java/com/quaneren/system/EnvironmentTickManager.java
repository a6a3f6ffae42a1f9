package com.quaneren.system;

import com.quaneren.QuaneRenMod;
import com.quaneren.data.ChunkEnvironmentData;
import com.quaneren.data.LoadedChunkTracker;
import com.quaneren.data.WorldEnvironmentSavedData;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * 환경 시뮬레이션 엔진 중앙 관리자.
 *
 * 오버월드에서만 동작하며, 틱 종료 시점에 다음 두 타이머를 관리한다:
 *   - 20틱마다: 모든 플레이어에게 스모그 효과 적용
 *   - 40틱마다: 로딩된 청크 전체의 환경 시스템 갱신
 *
 * 틱 카운터는 ServerLevel별로 독립 관리되며 4000에서 0으로 리셋된다.
 */
public class EnvironmentTickManager {

    /** 플레이어 스모그 효과 적용 주기: 1초 = 20틱 */
    private static final int SMOG_EFFECT_INTERVAL = 20;

    /** 전체 환경 시스템 업데이트 주기: 2초 = 40틱 */
    private static final int FULL_UPDATE_INTERVAL = 40;

    /** 틱 카운터 오버플로 방지 임계값 */
    private static final int TICK_RESET_THRESHOLD = 4000;

    /** 틱 카운터 (차원별 독립 관리) */
    private final Map<ServerLevel, Integer> tickCounters = new HashMap<>();

    // ── 이벤트 구독 ────────────────────────────────────────────────────────────

    /**
     * 매 틱 서버 레벨별 환경 시스템 조율.
     *
     * 1초 주기(×20): 플레이어 스모그 효과 적용
     * 2초 주기(×40): 전체 청크 환경 시스템 갱신
     *
     * 두 타이머가 동시에 발동하면 스모그 효과를 먼저 적용한 뒤 전체 갱신을 수행한다.
     */
    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;
        // 오버월드 전용 — 네더/엔드는 이 시스템이 작동하지 않음
        if (level.m_46472_() != Level.f_46428_) return;

        // 틱 카운터 증가 및 오버플로 방지
        int ticks = tickCounters.compute(level,
                (k, v) -> (v == null ? 1 : (v + 1) % TICK_RESET_THRESHOLD));

        // 1초 주기: 플레이어 스모그 효과 적용
        if (ticks % SMOG_EFFECT_INTERVAL == 0) {
            WorldEnvironmentSavedData envData = WorldEnvironmentSavedData.get(level);
            SmogSystem.applyPlayerEffects(level, envData);
        }

        // 2초 주기: 전체 청크 환경 시스템 갱신
        if (ticks % FULL_UPDATE_INTERVAL == 0) {
            runFullUpdate(level);
        }
    }

    // ── 전체 갱신 루틴 ──────────────────────────────────────────────────────────

    /**
     * 로딩된 모든 청크의 환경 시스템 갱신.
     *
     * 처리 흐름:
     * 1. LoadedChunkTracker에서 현재 로딩된 청크 목록 조회
     * 2. 실제로 로딩되지 않은 청크는 건너뜀
     * 3. 각 청크에 대해 모든 환경 시스템 업데이트
     * 4. 처리한 청크가 있으면 완료 후 setDirty() 1회 호출로 세이브 마킹
     */
    private void runFullUpdate(ServerLevel level) {
        WorldEnvironmentSavedData envData = WorldEnvironmentSavedData.get(level);

        int processedChunks = 0;

        for (ChunkPos pos : LoadedChunkTracker.getLoaded(level)) {
            LevelChunk chunk = level.m_7726_().m_7131_(pos.f_45578_, pos.f_45579_);
            if (chunk == null) continue; // 로딩되지 않은 청크는 건너뜀

            ChunkEnvironmentData data = envData.getOrCreate(pos.f_45578_, pos.f_45579_);

            // 1. 퍼니스 누적 틱 기반 스모그 재계산
            SmogSystem.recalculateSmog(data);

            // 2. 사막화 시스템
            DesertificationSystem.updateChunk(level, pos.f_45578_, pos.f_45579_, data, envData);

            // 3. 지반 붕괴 시스템
            //    지반 안정도 < 80 → 무작위 위치의 돌/흙 블록 붕괴, 지하수 영향
            GroundCollapseSystem.updateChunk(level, pos.f_45578_, pos.f_45579_, data);

            // 4. 대산불(Wildfire) 시스템
            //    사막화 >= 40 → 랜덤 위치에 불 설치 (사막화 60 이상이면 시도 횟수 증가)
            WildfireSystem.updateChunk(level, pos.f_45578_, pos.f_45579_, data);

            // 5. 대지진(Earthquake) 시스템
            EarthquakeSystem.updateChunk(level, pos.f_45578_, pos.f_45579_, data);

            // 6. 멸종(Extinction) 시스템
            //    스모그 >= 60 또는 사막화 >= 50 → 패닉, 사막화 >= 70 → 열사병 대미지
            ExtinctionSystem.updateChunk(level, pos.f_45578_, pos.f_45579_, data);

            // 7. 붕괴(Collapse) 시스템
            CollapseSystem.updateChunk(level, pos.f_45578_, pos.f_45579_, data);

            // 8. 빙하기(Ice Age) 시스템
            //    추운 바이옴에서 빙하 레벨 누적 및 블록 결빙
            IceAgeSystem.updateChunk(level, pos.f_45578_, pos.f_45579_, data, envData);

            processedChunks++;
        }

        // 갱신 완료 후 단 1회만 setDirty() 호출
        if (processedChunks > 0) {
            envData.m_77762_();
            QuaneRenMod.LOGGER.debug("[QuaneRen] 환경 업데이트 완료: {}개 청크 처리", processedChunks);
        }
    }
}
