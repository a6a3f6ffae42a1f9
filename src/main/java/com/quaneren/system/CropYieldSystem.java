/*
 * Randomly denies growth steps for blocks in one block tag in server levels, treating the chunk's
 * crop yield modifier as the percent chance that a step proceeds.
 */
package com.quaneren.system;

import com.quaneren.data.ChunkEnvironmentData;
import com.quaneren.data.WorldEnvironmentSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class CropYieldSystem {

    @SubscribeEvent
    public void onCropGrow(BlockEvent.CropGrowEvent.Pre event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        BlockPos pos = event.getPos();
        if (!event.getState().m_204336_(BlockTags.f_13073_)) return;

        WorldEnvironmentSavedData envData = WorldEnvironmentSavedData.get(level);
        ChunkEnvironmentData chunkData = envData.getOrCreate(pos);

        int cropModifier = chunkData.getCropYieldModifier();
        if (cropModifier >= 100) return;

        // the lower the modifier, the more likely this growth step is blocked
        int blockChance = 100 - cropModifier;
        // Draws 0 to 99; with modifier 70, blockChance is 30 and draws 0 to 29 deny, about 30% of
        // steps. A modifier of 0 or less always denies.
        if (level.f_46441_.m_188503_(100) < blockChance) {
            event.setResult(Event.Result.DENY);
        }
    }
}
