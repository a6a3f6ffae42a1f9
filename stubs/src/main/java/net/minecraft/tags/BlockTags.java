// Stand-in for Minecraft 1.20.1: the block tags the mod reads, with the stand-in's blocks in them.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockTags {

    private BlockTags() {}

    /**
     * Each tag here is a fixed set of at most one block. In Minecraft, tags are filled from data
     * packs; for example, logs holds every kind of log.
     */
    public static final TagKey<Block> f_13106_ = new TagKey<>("logs", Set.of(Blocks.f_49999_));
    public static final TagKey<Block> f_13035_ = new TagKey<>("leaves", Set.of(Blocks.f_50050_));
    public static final TagKey<Block> f_13073_ = new TagKey<>("crops", Set.of(Blocks.f_50092_));
    public static final TagKey<Block> f_13061_ = new TagKey<>("base_stone_overworld", Set.of(Blocks.f_50069_));

    public static final TagKey<Block> f_144262_ = new TagKey<>("coal_ores", Set.of(Blocks.f_49997_));
    public static final TagKey<Block> f_144258_ = new TagKey<>("iron_ores", Set.of(Blocks.f_49996_));
    /**
     * These ore tags are empty here, so no block is in them.
     */
    public static final TagKey<Block> f_13043_ = new TagKey<>("gold_ores", Set.of());
    public static final TagKey<Block> f_144259_ = new TagKey<>("diamond_ores", Set.of());
    public static final TagKey<Block> f_144260_ = new TagKey<>("redstone_ores", Set.of());
    public static final TagKey<Block> f_144261_ = new TagKey<>("lapis_ores", Set.of());
    public static final TagKey<Block> f_144264_ = new TagKey<>("emerald_ores", Set.of());
    public static final TagKey<Block> f_144263_ = new TagKey<>("copper_ores", Set.of());
}
