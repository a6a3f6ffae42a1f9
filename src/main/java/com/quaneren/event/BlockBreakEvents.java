package com.quaneren.event;

import com.quaneren.data.ChunkEnvironmentData;
import com.quaneren.data.WorldEnvironmentSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * 블록 파괴 이벤트 감지 → 환경 데이터 자동 갱신.
 *
 * 현재 구현:
 *   - 원목 파괴 → 나무 카운트 +1, 사막화 지수를 나무 카운트까지 상향 후 주변 표면에 사막화 효과
 *   - 광물 블록 파괴 → 광물 1개당 지반 안정도 -1, 광물 2개당 지하수 -1
 *
 * 수치가 바뀐 경우에만 저장 데이터를 dirty로 표시.
 */
public class BlockBreakEvents {

    /** 사막화 지수 1을 올리는 데 필요한 원목 개수 */
    private static final int LOGS_PER_DESERT_POINT = 1;

    /** 지반 안정도 1 감소에 필요한 광물 개수 */
    private static final int ORES_PER_STABILITY_LOSS = 1;

    /** 지하수 수위 1 감소에 필요한 광물 개수 */
    private static final int ORES_PER_GROUNDWATER_LOSS = 2;

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        // 서버 사이드에서만 동작
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;

        BlockPos pos = event.getPos();
        BlockState state = serverLevel.m_8055_(pos);
        WorldEnvironmentSavedData envData = WorldEnvironmentSavedData.get(serverLevel);
        ChunkEnvironmentData chunkData = envData.getOrCreate(pos);
        boolean dirty = false; // 수치 변경 여부

        // ===== 원목 파괴 감지 → 사막화 =====
        if (state.m_204336_(BlockTags.f_13106_)) {
            chunkData.addTreesChopped(1);

            int newDesertLevel = chunkData.getTreesChopped() / LOGS_PER_DESERT_POINT;
            if (newDesertLevel > chunkData.getDesertificationLevel()) {
                chunkData.setDesertificationLevel(newDesertLevel);
            }
            applyImmediateDesertEffect(serverLevel, pos, chunkData.getDesertificationLevel());
            dirty = true;
        }

        // ===== 광물 파괴 감지 → 지반 안정도 및 지하수 감소 =====
        if (isOreBlock(state)) {
            chunkData.addOresMined(1);

            int oresMined = chunkData.getOresMined();
            chunkData.setGroundStability(100 - (oresMined / ORES_PER_STABILITY_LOSS));
            chunkData.setGroundwaterLevel(100 - (oresMined / ORES_PER_GROUNDWATER_LOSS));
            dirty = true;
        }

        // 수치 변화가 있을 때만 저장 데이터를 dirty로 표시
        if (dirty) {
            envData.m_77762_();
        }
    }

    /**
     * 원목이 파괴될 때 주변 반경 4블록(9×9) 표면에 즉각 적용되는 사막화 효과.
     *
     * 단계별 (블록마다 첫 번째로 맞는 단계 하나만 적용)
     *   1+ : 잔디 블록 → 흙
     *   10+: 흙 → 다음 단계 토양
     *   30+: 해당 토양 중 25% → 다음 단계 토양
     *   5+ : 표면 위 파티클
     *
     * @param level        서버 레벨
     * @param treePos      파괴된 나무 블록의 위치
     * @param desertLevel  현재 이 구역의 desertificationLevel
     */
    private static void applyImmediateDesertEffect(ServerLevel level, BlockPos treePos, int desertLevel) {
        final int radius = 4;

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                int x = treePos.m_123341_() + dx;
                int z = treePos.m_123343_() + dz;

                int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1;
                if (surfaceY < level.m_141937_()) continue;

                BlockPos surfacePos = new BlockPos(x, surfaceY, z);
                BlockState s = level.m_8055_(surfacePos);

                if (desertLevel >= 1 && s.m_60713_(Blocks.f_50440_)) {
                    level.m_7731_(surfacePos, Blocks.f_50493_.m_49966_(), 3);
                } else if (desertLevel >= 10 && s.m_60713_(Blocks.f_50493_)) {
                    level.m_7731_(surfacePos, Blocks.f_49992_.m_49966_(), 3);
                } else if (desertLevel >= 30 && s.m_60713_(Blocks.f_49992_) && level.f_46441_.m_188503_(4) == 0) {
                    level.m_7731_(surfacePos, Blocks.f_49993_.m_49966_(), 3);
                }

                // 시각 이펙트: 레벨 5+ 부터 표면 위 파티클
                if (desertLevel >= 5) {
                    level.m_8767_(ParticleTypes.f_123762_,
                            x + 0.5, surfaceY + 1.0, z + 0.5,
                            1, 0.3, 0.1, 0.3, 0.05);
                }
            }
        }
    }

    /**
     * 광물 블록 여부 판정 — 광석 블록 태그 8종 중 하나에 속하면 광물로 취급.
     */
    private static boolean isOreBlock(BlockState state) {
        return state.m_204336_(BlockTags.f_144262_)
            || state.m_204336_(BlockTags.f_144258_)
            || state.m_204336_(BlockTags.f_13043_)
            || state.m_204336_(BlockTags.f_144259_)
            || state.m_204336_(BlockTags.f_144260_)
            || state.m_204336_(BlockTags.f_144261_)
            || state.m_204336_(BlockTags.f_144264_)
            || state.m_204336_(BlockTags.f_144263_);
    }
}
