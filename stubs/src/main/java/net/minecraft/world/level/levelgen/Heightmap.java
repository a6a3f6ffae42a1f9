// Stand-in for Minecraft 1.20.1: the heightmap kinds the mod reads.
package net.minecraft.world.level.levelgen;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {

    public enum Types {
        MOTION_BLOCKING,
        /** leaves don't count */
        MOTION_BLOCKING_NO_LEAVES,
        /** fluids don't count */
        OCEAN_FLOOR;

        public boolean counts(BlockState state) {
            return state.block().blocksMotion()
                    && (this != MOTION_BLOCKING_NO_LEAVES || !state.m_204336_(BlockTags.f_13035_))
                    && (this != OCEAN_FLOOR || !(state.m_60713_(Blocks.f_49990_) || state.m_60713_(Blocks.f_49991_)));
        }
    }
}
