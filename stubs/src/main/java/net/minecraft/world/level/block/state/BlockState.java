// Stand-in for Minecraft 1.20.1: a block with the values of its properties.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public record BlockState(Block block, Map<BooleanProperty, Boolean> values) {

    /** is(Block) */
    public boolean m_60713_(Block other) { return block == other; }

    /** is(TagKey) */
    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(block); }

    /** isAir */
    public boolean m_60795_() { return block == Blocks.f_50016_; }

    /** hasProperty */
    public boolean m_61138_(BooleanProperty property) { return values.containsKey(property); }

    /** getValue */
    public boolean m_61143_(BooleanProperty property) { return values.get(property); }

    /** setValue */
    public BlockState m_61124_(BooleanProperty property, boolean value) {
        // Any property is accepted and added, even one the block lacks. Minecraft throws
        // IllegalArgumentException for such a property.
        Map<BooleanProperty, Boolean> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, Map.copyOf(changed));
    }
}
