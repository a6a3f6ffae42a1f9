// Stand-in for Minecraft 1.20.1: a status effect given to a living entity.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {}
