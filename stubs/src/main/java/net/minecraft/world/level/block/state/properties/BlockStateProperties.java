// Stand-in for Minecraft 1.20.1: shared block state properties.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {

    private BlockStateProperties() {}

    /** LIT */
    public static final BooleanProperty f_61443_ = new BooleanProperty("lit");
}
