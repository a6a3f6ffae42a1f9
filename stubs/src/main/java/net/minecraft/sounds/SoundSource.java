// Stand-in for Minecraft 1.20.1: the sound categories.
package net.minecraft.sounds;

/**
 * Only four of the game's ten categories, in another order, so ordinals differ.
 */
public enum SoundSource { AMBIENT, BLOCKS, WEATHER, NEUTRAL }
