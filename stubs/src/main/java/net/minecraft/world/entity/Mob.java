// Stand-in for Minecraft 1.20.1: a mob (animals and monsters).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {

    public Mob(EntityType<?> type, Level level) { super(type, level); }
}
