package com.quaneren.data;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * 마인크래프트 월드 파일에 환경 데이터를 영속적으로 저장합니다.
 *
 * 구조: { "chunks": { "chunkKey(long as string)": { ChunkEnvironmentData NBT } } }
 *
 * chunkKey 생성 방법:
 *   ChunkPos의 long 변환 → chunkX, chunkZ를 하나의 64비트 long으로 압축
 */
public class WorldEnvironmentSavedData extends SavedData {

    private static final String DATA_NAME = "quaneren_env";

    /** 청크 키(long) → 청크 환경 데이터 */
    private final Map<Long, ChunkEnvironmentData> chunkDataMap = new HashMap<>();

    // ==================== 팩토리 & 접근 ====================

    /**
     * 해당 월드의 확장 데이터를 스토리지에서 가져오거나 생성합니다.
     */
    public static WorldEnvironmentSavedData get(ServerLevel level) {
        DimensionDataStorage storage = level.m_8895_();
        return storage.m_164861_(
                WorldEnvironmentSavedData::load,
                WorldEnvironmentSavedData::new,
                DATA_NAME
        );
    }

    // ==================== 청크 접근 ====================

    private static long chunkKey(int chunkX, int chunkZ) {
        return ChunkPos.m_45589_(chunkX, chunkZ);
    }

    /** BlockPos를 직접 받아 해당 청크의 long key를 반환 */
    public static long chunkKeyFromBlockPos(BlockPos pos) {
        return chunkKey(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    /** 해당 청크의 데이터가 없으면 새로 생성하여 반환 */
    public ChunkEnvironmentData getOrCreate(int chunkX, int chunkZ) {
        return chunkDataMap.computeIfAbsent(chunkKey(chunkX, chunkZ), k -> new ChunkEnvironmentData());
    }

    /** BlockPos를 직접 받는 편의 오버로드 */
    public ChunkEnvironmentData getOrCreate(BlockPos pos) {
        return getOrCreate(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    /** Long 키를 직접 받는 오버로드 */
    public ChunkEnvironmentData getOrCreate(long key) {
        return chunkDataMap.computeIfAbsent(key, k -> new ChunkEnvironmentData());
    }

    // ==================== NBT 직렬화 ====================

    /**
     * 월드 저장 시 호출 — 모든 청크 데이터를 NBT CompoundTag로 변환합니다.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag chunksTag = new CompoundTag();
        chunkDataMap.forEach((key, data) ->
                chunksTag.m_128365_(Long.toString(key), data.save())
        );
        tag.m_128365_("chunks", chunksTag);
        return tag;
    }

    /**
     * 월드 로드 시 호출 — NBT를 다시 HashMap으로 복원합니다.
     */
    public static WorldEnvironmentSavedData load(CompoundTag tag) {
        WorldEnvironmentSavedData instance = new WorldEnvironmentSavedData();
        CompoundTag chunksTag = tag.m_128469_("chunks");
        for (String key : chunksTag.m_128431_()) {
            long chunkKey = Long.parseLong(key);
            ChunkEnvironmentData data = ChunkEnvironmentData.load(chunksTag.m_128469_(key));
            instance.chunkDataMap.put(chunkKey, data);
        }
        return instance;
    }
}
