// Stand-in for Minecraft 1.20.1: a dirt-like block that can be snowy (grass).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class SnowyDirtBlock extends Block {

    /** SNOWY */
    public static final BooleanProperty f_56637_ = new BooleanProperty("snowy");

    public SnowyDirtBlock(String name) { super(name, true, f_56637_); }
}
