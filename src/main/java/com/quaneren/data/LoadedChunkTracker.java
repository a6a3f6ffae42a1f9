package com.quaneren.data;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * 현재 메모리에 로드된 청크 목록을 실시간으로 추적합니다.
 *
 * 스레드 안전성: ConcurrentHashMap 및 ConcurrentHashMap.newKeySet() 사용
 */
public class LoadedChunkTracker {

    /** 차원별 → 로드된 청크 위치 집합 */
    private static final Map<ResourceKey<Level>, Set<ChunkPos>> loadedChunks =
            new ConcurrentHashMap<>();

    /**
     * 청크가 로드될 때 해당 위치를 추적 집합에 추가합니다.
     */
    @SubscribeEvent
    public void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;

        loadedChunks
            .computeIfAbsent(serverLevel.m_46472_(), k -> ConcurrentHashMap.newKeySet())
            .add(event.getChunk().m_7697_());
    }

    /**
     * 청크가 언로드될 때 해당 위치를 추적 집합에서 제거합니다.
     */
    @SubscribeEvent
    public void onChunkUnload(ChunkEvent.Unload event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;

        Set<ChunkPos> set = loadedChunks.get(serverLevel.m_46472_());
        if (set != null) {
            set.remove(event.getChunk().m_7697_());
        }
    }

    /**
     * 특정 차원에서 현재 로드된 모든 청크의 위치 집합을 반환합니다.
     *
     * 사용 예:
     *   Set<ChunkPos> loaded = LoadedChunkTracker.getLoaded(serverLevel);
     *   for (ChunkPos pos : loaded) { ... }
     *
     * @param serverLevel 대상 차원의 ServerLevel
     * @return 추적 중인 실시간 집합. 추적된 청크가 없으면 빈 집합.
     */
    public static Set<ChunkPos> getLoaded(ServerLevel serverLevel) {
        return loadedChunks.getOrDefault(serverLevel.m_46472_(), Collections.emptySet());
    }
}
