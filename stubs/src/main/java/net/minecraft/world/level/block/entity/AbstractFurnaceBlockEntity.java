// Stand-in for Minecraft 1.20.1: a furnace's block entity (abstract in the game; the host places it directly).
package net.minecraft.world.level.block.entity;

public class AbstractFurnaceBlockEntity extends BlockEntity {}
