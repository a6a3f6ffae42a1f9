// Stand-in for Minecraft 1.20.1: what Forge's level events hand on (a Level on the server).
package net.minecraft.world.level;

public interface LevelAccessor {}
