// Stand-in for Minecraft 1.20.1: a biome, here only its base temperature.
package net.minecraft.world.level.biome;

public record Biome(float baseTemperature) {

    /** getBaseTemperature */
    public float m_47554_() { return baseTemperature; }
}
