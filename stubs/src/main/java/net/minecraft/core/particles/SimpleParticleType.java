// Stand-in for Minecraft 1.20.1: a particle type. Particles draw nothing here (the renderer is not rebuilt).
package net.minecraft.core.particles;

public record SimpleParticleType(String name) {}
