// Stand-in for Minecraft 1.20.1: a value that an NBT compound can hold.
package net.minecraft.nbt;

/**
 * Declares no methods, unlike Minecraft's Tag, which declares writing, type id and copy.
 */
public interface Tag {}
