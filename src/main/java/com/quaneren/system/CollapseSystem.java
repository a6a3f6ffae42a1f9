/*
 * Reacts to a chunk whose desertification, smog and ground-stability readings have all crossed
 * severe thresholds, choosing between a warning stage and a destructive collapse stage.
 * updateChunk reads the three values from ChunkEnvironmentData and returns early unless the
 * warning thresholds hold. It computes the chunk's centre column once, so both stages aim their
 * sounds, player checks and entity boxes at the same point. The chunk data is only read here,
 * never written back.
 */
package com.quaneren.system;

import com.quaneren.data.ChunkEnvironmentData;

import java.util.List;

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
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class CollapseSystem {

    private CollapseSystem() {}

    public static void updateChunk(ServerLevel level, int chunkX, int chunkZ, ChunkEnvironmentData data) {
        int desert = data.getDesertificationLevel();
        int smog = data.getSmogLevel();
        int stability = data.getGroundStability();

        boolean approaching = desert >= 70 && smog >= 70 && stability <= 20;
        // Every collapsed reading is also an approaching one (90 ≥ 70 and 10 ≤ 20), so the single
        // early return below covers both stages.
        boolean collapsed = desert >= 90 && smog >= 90 && stability <= 10;

        if (!approaching) return;

        // Centre column of the chunk: chunkX = -2 gives -32 + 8 = -24.
        int cx = chunkX * 16 + 8;
        int cz = chunkZ * 16 + 8;
        int cy = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, cx, cz);

        if (collapsed) {
            triggerCollapse(level, chunkX, chunkZ, cx, cy, cz);
        } else {
            triggerApproaching(level, chunkX, chunkZ, cx, cy, cz);
        }
    }

    /**
     * Warning stage: two sounds at the centre, then eight sampled columns, then the players near
     * the centre.
     */
    private static void triggerApproaching(ServerLevel level, int chunkX, int chunkZ, int cx, int cy, int cz) {
        level.m_5594_(null, new BlockPos(cx, cy, cz), SoundEvents.f_12361_, SoundSource.BLOCKS, 4f, 0.2f);
        level.m_5594_(null, new BlockPos(cx, cy, cz), SoundEvents.f_12442_, SoundSource.BLOCKS, 2f, 0.3f);

        for (int i = 0; i < 8; i++) {
            int x = chunkX * 16 + level.f_46441_.m_188503_(16);
            int z = chunkZ * 16 + level.f_46441_.m_188503_(16);
            // Targets the block one below the MOTION_BLOCKING height of the sampled column; a
            // column can be drawn more than once, so fewer than eight blocks may change.
            int sy = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z) - 1;
            BlockPos pos = new BlockPos(x, sy, z);

            if (level.m_8055_(pos).m_60713_(Blocks.f_50440_)
                    || level.m_8055_(pos).m_60713_(Blocks.f_50493_)
                    || level.m_8055_(pos).m_60713_(Blocks.f_50069_)) {
                // Only the three listed block types are swapped; anything else at that spot is
                // left alone.
                level.m_7731_(pos, Blocks.f_49994_.m_49966_(), 3);
                level.m_8767_(ParticleTypes.f_123813_, x + 0.5, sy + 1, z + 0.5, 3, 0.5, 0, 0.5, 0);
            }
        }

        for (Player p : level.m_6907_()) {
            // The range test is per axis, so the area is a 96-wide square around the centre rather
            // than a circle; a player 40 blocks off on both axes still qualifies.
            if (Math.abs(p.m_20183_().m_123341_() - cx) < 48 && Math.abs(p.m_20183_().m_123343_() - cz) < 48) {
                if (p instanceof ServerPlayer sp) {
                    sp.m_5661_(Component.m_237113_("§4§l[COLLAPSE IMMINENT] The land is on the verge of total failure."), true);
                    // The effect lasts 60 ticks, and nothing here tracks earlier warnings, so each
                    // call applies it again.
                    sp.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0, false, false));
                }
            }
        }
    }

    private static void triggerCollapse(ServerLevel level, int chunkX, int chunkZ, int cx, int cy, int cz) {
        level.m_5594_(null, new BlockPos(cx, cy, cz), SoundEvents.f_12361_, SoundSource.BLOCKS, 5f, 0.1f);
        level.m_5594_(null, new BlockPos(cx, cy, cz), SoundEvents.f_11913_, SoundSource.BLOCKS, 5f, 0.5f);

        // Collapse stage: 30 sampled columns, each getting a particle, up to four cleared blocks
        // and a one-in-six chance of a block placed beneath them.
        for (int i = 0; i < 30; i++) {
            int x = chunkX * 16 + level.f_46441_.m_188503_(16);
            int z = chunkZ * 16 + level.f_46441_.m_188503_(16);
            int sy = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z) - 1;

            level.m_8767_(ParticleTypes.f_123812_, x + 0.5, sy + 1, z + 0.5, 1, 0, 0, 0, 0);

            // Depths 0 to 3 cover sy down to sy - 3; positions whose state passes m_60795_ are not
            // rewritten.
            for (int depth = 0; depth < 4; depth++) {
                BlockPos deep = new BlockPos(x, sy - depth, z);
                if (!level.m_8055_(deep).m_60795_()) {
                    level.m_7731_(deep, Blocks.f_50016_.m_49966_(), 3);
                }
            }

            // Placed at sy - 4, directly under the lowest cleared position, when the draw over 6
            // values is 0.
            if (level.f_46441_.m_188503_(6) == 0) {
                level.m_7731_(new BlockPos(x, sy - 4, z), Blocks.f_49991_.m_49966_(), 3);
            }
        }

        // The box spans the whole chunk horizontally and heights -64 to 320, so mobs anywhere in
        // the column are hit, whatever the surface height.
        AABB bounds = new AABB(chunkX * 16, -64, chunkZ * 16, chunkX * 16 + 16, 320, chunkZ * 16 + 16);
        List<Mob> mobs = level.m_6443_(Mob.class, bounds, e -> true);
        for (Mob mob : mobs) {
            mob.m_20254_(10);
            mob.m_6469_(level.m_269111_().m_269233_(), 20f);
            level.m_8767_(ParticleTypes.f_123744_, mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(),
                    10, 0.3, 0.5, 0.3, 0.05);
        }

        for (int i = 0; i < 3; i++) {
            // Bolt coordinates come from whole-number draws, so bolts are positioned on block
            // corners, not block centres.
            double lx = chunkX * 16 + level.f_46441_.m_188503_(16);
            double lz = chunkZ * 16 + level.f_46441_.m_188503_(16);
            int ly = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) lx, (int) lz);
            LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
            // The factory result is checked before use, so a null result just skips that bolt.
            if (bolt != null) {
                bolt.m_6034_(lx, ly, lz);
                level.m_7967_(bolt);
            }
        }

        for (Player p : level.m_6907_()) {
            // Unlike the warning stage's square test, this is a horizontal Euclidean distance: a
            // player 25 blocks off on both axes is about 35.4 away and is skipped.
            double dist = Math.sqrt(Math.pow(p.m_20185_() - cx, 2) + Math.pow(p.m_20189_() - cz, 2));
            if (dist < 32 && p instanceof ServerPlayer sp) {
                // Durations are 200 and 100 ticks; amplifiers 1 and 2 are the second and third
                // effect levels.
                sp.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200, 1, false, false));
                sp.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 0, false, false));
                sp.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 1, false, false));
                sp.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2, false, false));
                sp.m_6469_(level.m_269111_().m_269264_(), 3f);
                sp.m_5661_(Component.m_237113_("§4§l[COLLAPSE] The world cannot sustain itself. It is over."), true);
            }
        }

        // The vertical range follows the centre height cy (cy - 5 to cy + 15), so entities in
        // parts of the chunk far above or below that are not moved.
        level.m_45933_(null, new AABB(chunkX * 16, cy - 5, chunkZ * 16, chunkX * 16 + 16, cy + 15, chunkZ * 16 + 16))
                .forEach(e -> {
                    // Each horizontal component is (draw - 0.5) * 3, so a draw of 0.9 gives 1.2.
                    // The vertical part is 1.5 plus a draw, and all three are passed directly
                    // rather than derived from the entity's current vector as in EarthquakeSystem.
                    double dx = (level.f_46441_.m_188500_() - 0.5) * 3.0;
                    double dz = (level.f_46441_.m_188500_() - 0.5) * 3.0;
                    e.m_20334_(dx, 1.5 + level.f_46441_.m_188500_(), dz);
                    e.f_19864_ = true;
                });
    }
}
