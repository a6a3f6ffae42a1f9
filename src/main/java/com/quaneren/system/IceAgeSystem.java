package com.quaneren.system;

import com.quaneren.data.ChunkEnvironmentData;
import com.quaneren.data.WorldEnvironmentSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowyDirtBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * 빙하기(Ice Age) 시스템.
 *
 * ── 역할 ────────────────────────────────────────────────────────────────────
 * 1. 빙하 진행:
 *    기온이 0.15 미만인 추운 바이옴의 청크에서
 *    ChunkEnvironmentData.iceLevel (0~100)을 업데이트마다 1씩 누적한다.
 *    iceLevel 40 이상이면 이웃 청크로 빙하가 전파된다.
 *
 * 2. 블록 변환 (iceLevel 20 이상):
 *    표면의 무작위 블록을 눈/얼음 계열 블록으로 변환한다.
 *
 * 3. 눈보라(Blizzard) 효과 (iceLevel 60 이상):
 *    - 바람 소리와 눈보라 파티클
 *    - 청크 안 플레이어에게 상태 효과, 80 이상이면 추가 효과와 대미지
 */
public class IceAgeSystem {

    private IceAgeSystem() {}

    // 업데이트당 처리할 표면 블록 수
    private static final int BLOCKS_PER_UPDATE = 60;

    /**
     * 청크의 빙하 진행 및 블록 변환 업데이트.
     *
     * @param level 서버 레벨
     * @param chunkX 청크 X 좌표
     * @param chunkZ 청크 Z 좌표
     * @param data 해당 청크의 환경 데이터
     * @param envData 전역 환경 SavedData (이웃 청크 빙하 진행 공유용)
     */
    public static void updateChunk(ServerLevel level, int chunkX, int chunkZ,
                                    ChunkEnvironmentData data,
                                    WorldEnvironmentSavedData envData) {
        // The level is read once before the increment below, so every threshold in this update
        // uses the old value; a chunk that reaches 20 now starts converting blocks only on the
        // next update.
        int iceLevel = data.getIceLevel();
        boolean isColdBiome = isColdChunk(level, chunkX, chunkZ);

        // 추운 바이옴에서 빙하 진행
        if (isColdBiome && iceLevel < 100) {
            // The cap is checked against the old value, so 99 becomes 100 and this step never goes
            // higher.
            data.addIceLevel(1);
            data.setDirty();
        }

        // 빙하 레벨 20 이상에서만 블록 변환 개시
        if (iceLevel < 20) return;

        // 이웃 청크 빙하 전파 (40 이상)
        if (iceLevel >= 40) {
            spreadToNeighbors(chunkX, chunkZ, iceLevel, envData);
        }

        // 무작위 표면 블록 처리
        for (int i = 0; i < BLOCKS_PER_UPDATE; i++) {
            // The 60 samples are drawn independently over 256 columns, so a column can be hit more
            // than once while others are skipped.
            int x = chunkX * 16 + level.f_46441_.m_188503_(16);
            int z = chunkZ * 16 + level.f_46441_.m_188503_(16);
            // The heightmap gives the first free height above the column, so subtracting 1 yields
            // the top block itself; leaves are ignored, so ground under trees is reached.
            int sy = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1;
            // Only a column with nothing above the world bottom falls below the minimum height; it
            // is skipped.
            if (sy < level.m_141937_()) continue;

            BlockPos pos = new BlockPos(x, sy, z);
            transformBlock(level, pos, iceLevel);
        }

        // 눈보라 효과 (60 이상일 때만)
        if (iceLevel >= 60) {
            applyBlizzardEffects(level, chunkX, chunkZ, iceLevel);
        }
    }

    // ── 보조 메서드 ─────────────────────────────────────────────────────────────

    /**
     * 빙하 레벨에 따라 표면 블록을 변환.
     * 블록 하나당 최대 한 가지 변환만 적용된다.
     */
    private static void transformBlock(ServerLevel level, BlockPos pos, int iceLevel) {
        // Branch order matters: the first match returns, so one sample applies at most one change.
        BlockState cur = level.m_8055_(pos);

        // 20 이상: 물 결빙
        if (iceLevel >= 20 && cur.m_60713_(Blocks.f_49990_)) {
            // Flag 3 notifies neighbours and sends the change to clients. The block placed here
            // matches the last branch, so at 80+ it may be upgraded if sampled again in the same
            // loop.
            level.m_7731_(pos, Blocks.f_50126_.m_49966_(), 3);
            return;
        }

        // 20 이상: 눈 덮인 상태로 전환하고 위가 비어 있으면 눈 추가
        if (iceLevel >= 20 && cur.m_60713_(Blocks.f_50440_)) {
            BlockState snowyGrass = Blocks.f_50440_.m_49966_()
                .m_61124_(SnowyDirtBlock.f_56637_, true);
            level.m_7731_(pos, snowyGrass, 3);
            BlockPos posAbove = pos.m_7494_();
            if (level.m_8055_(posAbove).m_60795_()) {
                level.m_7731_(posAbove, Blocks.f_50125_.m_49966_(), 3);
            }
            return;
        }

        // 60 이상: 흙 계열 블록 결빙
        if (iceLevel >= 60
                && (cur.m_60713_(Blocks.f_50493_) || cur.m_60713_(Blocks.f_50093_))) {
            level.m_7731_(pos, Blocks.f_50354_.m_49966_(), 3);
            return;
        }

        // 80 이상: 얼음을 10% 확률로 더 단단한 얼음으로 변환
        if (iceLevel >= 80 && cur.m_60713_(Blocks.f_50126_)) {
            if (level.f_46441_.m_188503_(10) == 0) {
                level.m_7731_(pos, Blocks.f_50568_.m_49966_(), 3);
            }
        }
    }

    /**
     * 눈보라 효과 연출.
     * 사운드 + 파티클 + 청크 안 플레이어에게 상태 효과 적용
     */
    private static void applyBlizzardEffects(ServerLevel level, int chunkX, int chunkZ, int iceLevel) {
        int cx = chunkX * 16 + 8;
        int cz = chunkZ * 16 + 8;
        // Unlike the block sampling, this heightmap stops at leaves, and all eight particle bursts
        // share this single centre height.
        int cy = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, cx, cz);

        // 25% 확률로 바람 소리 재생
        if (level.f_46441_.m_188503_(4) == 0) {
            level.m_5594_(null, new BlockPos(cx, cy, cz),
                SoundEvents.f_144204_, SoundSource.WEATHER, 3.0F, 0.5F);
        }

        // 눈보라 파티클
        for (int i = 0; i < 8; i++) {
            double px = chunkX * 16 + level.f_46441_.m_188503_(16);
            double pz = chunkZ * 16 + level.f_46441_.m_188503_(16);
            level.m_8767_(ParticleTypes.f_175821_, px, cy + 3, pz, 3, 1.0, 0.5, 1.0, 0.02);
        }

        // 청크 안에 있는 플레이어에게 효과 적용
        for (Player player : level.m_6907_()) {
            double px = player.m_20185_();
            double pz = player.m_20189_();
            // Half-open bounds match the chunk exactly, including negative coordinates, so a
            // player on a border belongs to one chunk only.
            if (px >= chunkX * 16 && px < chunkX * 16 + 16
                    && pz >= chunkZ * 16 && pz < chunkZ * 16 + 16) {
                // 60 ticks is three seconds, so the effect lapses unless later updates renew it.
                player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19597_, 60, 1, false, true));

                // iceLevel 80 이상에서 추가 효과 + 10% 확률로 대미지
                if (iceLevel >= 80) {
                    player.m_7292_(new MobEffectInstance(
                        MobEffects.f_19613_, 100, 0, false, true));

                    if (level.f_46441_.m_188503_(10) == 0) {
                        player.m_6469_(
                            level.m_269111_().m_269109_(), 1.5F);
                        level.m_8767_(ParticleTypes.f_123754_,
                            player.m_20185_(), player.m_20186_() + 1.0,
                            player.m_20189_(),
                            15, 0.3, 0.3, 0.3, 0.1);
                    }
                }
            }
        }
    }

    /**
     * 이웃 청크에 빙하 진행 전파.
     * iceLevel 60+ 이면 전파 속도 2배, 80+는 4배
     */
    private static void spreadToNeighbors(int chunkX, int chunkZ, int iceLevel,
                                           WorldEnvironmentSavedData envData) {
        // The tier uses the source's old level: 40-59 gives 1, 60-79 gives 2, 80+ gives 4.
        int spread = iceLevel >= 80 ? 4 : iceLevel >= 60 ? 2 : 1;

        int[][] neighbors = {{-1,0},{1,0},{0,-1},{0,1}};
        for (int[] offset : neighbors) {
            // All four neighbours are fetched or created on every call, even when none gains ice.
            ChunkEnvironmentData neighbor = envData.getOrCreate(
                chunkX + offset[0], chunkZ + offset[1]);

            // 이웃의 빙하 레벨이 현재보다 10 넘게 낮을 때만 전파
            int nIce = neighbor.getIceLevel();
            // A source at 80 raises a neighbour at 69 to 73 but leaves one at 70 alone.
            if (nIce < iceLevel - 10) {
                neighbor.addIceLevel(spread);
                neighbor.setDirty();
            }
        }
    }

    /**
     * 청크 중심 표면의 바이옴 기온이 0.15 미만이면 추운 청크로 판정.
     */
    private static boolean isColdChunk(ServerLevel level, int chunkX, int chunkZ) {
        // One centre column decides the climate for the whole chunk.
        int cx = chunkX * 16 + 8;
        int cz = chunkZ * 16 + 8;
        int cy = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, cx, cz);

        Biome biome =
            level.m_204166_(new BlockPos(cx, cy, cz)).m_203334_();
        float temp = biome.m_47554_();
        return temp < 0.15F;
    }
}
