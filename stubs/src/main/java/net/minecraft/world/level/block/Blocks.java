// Stand-in for Minecraft 1.20.1: the blocks the mod and its host use.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class Blocks {

    private Blocks() {}

    public static final Block f_50016_ = new Block("air", false);
    public static final Block f_50069_ = new Block("stone", true);
    public static final Block f_50440_ = new SnowyDirtBlock("grass_block");
    public static final Block f_50493_ = new Block("dirt", true);
    public static final Block f_50546_ = new Block("coarse_dirt", true);
    public static final Block f_152549_ = new Block("rooted_dirt", true);
    public static final Block f_50652_ = new Block("cobblestone", true);
    /**
     * Water and lava are plain blocks here. In Minecraft they are LiquidBlocks with a level
     * property.
     */
    public static final Block f_49990_ = new Block("water", true);
    public static final Block f_49991_ = new Block("lava", true);
    public static final Block f_49992_ = new Block("sand", true);
    public static final Block f_49993_ = new Block("red_sand", true);
    public static final Block f_49994_ = new Block("gravel", true);
    public static final Block f_50036_ = new Block("dead_bush", false);
    public static final Block f_50083_ = new Block("fire", false);
    public static final Block f_50093_ = new Block("farmland", true);
    public static final Block f_50125_ = new Block("snow", false);
    public static final Block f_50126_ = new Block("ice", true);
    public static final Block f_50354_ = new Block("packed_ice", true);
    public static final Block f_50568_ = new Block("blue_ice", true);

    // the host's world: a tree, ores, a crop and furnaces
    public static final Block f_49999_ = new Block("oak_log", true);
    public static final Block f_50050_ = new Block("oak_leaves", true);
    public static final Block f_49997_ = new Block("coal_ore", true);
    public static final Block f_49996_ = new Block("iron_ore", true);
    public static final Block f_50092_ = new Block("wheat", false);
    /**
     * The furnace has only the one boolean property passed here. In Minecraft its state also has a
     * facing.
     */
    public static final Block f_50094_ = new Block("furnace", true, BlockStateProperties.f_61443_);
}
