package com.quaneren.event;

import com.quaneren.QuaneRenMod;
import com.quaneren.data.ChunkEnvironmentData;
import com.quaneren.data.WorldEnvironmentSavedData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * 청크 로드 이벤트 처리.
 *
 * 청크 로드 시 해당 지역의 환경 상태가 위험 수준이면 로그로 남겨
 * 방문 지역의 위험 수치를 콘솔에서 바로 확인 가능.
 */
public class ChunkLoadEvents {

    @SubscribeEvent
    public void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        if (!(event.getChunk() instanceof LevelChunk chunk)) return;

        WorldEnvironmentSavedData envData = WorldEnvironmentSavedData.get(serverLevel);
        ChunkEnvironmentData data = envData.getOrCreate(chunk.m_7697_().f_45578_, chunk.m_7697_().f_45579_);

        // 환경 수치가 위험 임계치에 닿지 않으면 조용히 패스
        if (data.getDesertificationLevel() >= 60) {
            QuaneRenMod.LOGGER.warn("[QuaneRen] 청크 ({}, {}) 경고: 사막화 {}% - 이 지역은 심각하게 파괴되었습니다.",
                chunk.m_7697_().f_45578_, chunk.m_7697_().f_45579_, data.getDesertificationLevel());
        }
        if (data.getGroundStability() <= 30) {
            QuaneRenMod.LOGGER.warn("[QuaneRen] 청크 ({}, {}) 경고: 지반 안정도 {}% - 붕괴 위험!",
                chunk.m_7697_().f_45578_, chunk.m_7697_().f_45579_, data.getGroundStability());
        }
        if (data.getSmogLevel() >= 50) {
            QuaneRenMod.LOGGER.warn("[QuaneRen] 청크 ({}, {}) 경고: 스모그 농도 {}% - 호흡 주의!",
                chunk.m_7697_().f_45578_, chunk.m_7697_().f_45579_, data.getSmogLevel());
        }
    }
}
