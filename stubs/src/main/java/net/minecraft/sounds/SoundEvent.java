// Stand-in for Minecraft 1.20.1: a sound. Sounds play nothing here (no client is rebuilt).
package net.minecraft.sounds;

public record SoundEvent(String name) {}
