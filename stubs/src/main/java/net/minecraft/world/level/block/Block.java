// Stand-in for Minecraft 1.20.1: a block, its boolean properties and whether it blocks motion.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class Block {

    private final String name;
    private final boolean blocksMotion;
    private final BlockState defaultState;

    public Block(String name, boolean blocksMotion, BooleanProperty... properties) {
        this.name = name;
        this.blocksMotion = blocksMotion;
        Map<BooleanProperty, Boolean> values = new HashMap<>();
        for (BooleanProperty property : properties) values.put(property, false);
        this.defaultState = new BlockState(this, Map.copyOf(values));
    }

    /** defaultBlockState */
    public BlockState m_49966_() { return defaultState; }

    /** Solid blocks and fluids block motion; air, fire, plants and snow layers don't. */
    public boolean blocksMotion() { return blocksMotion; }

    /**
     * Bare name here, unlike the game's Block{id} text.
     */
    @Override
    public String toString() { return name; }
}
