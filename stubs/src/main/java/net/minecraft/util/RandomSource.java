// Stand-in for Minecraft 1.20.1: a seeded random source.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {

    private final Random random;

    public RandomSource(long seed) { this.random = new Random(seed); }

    /** nextInt(bound) */
    public int m_188503_(int bound) { return random.nextInt(bound); }

    /** nextDouble */
    public double m_188500_() { return random.nextDouble(); }

    /** nextFloat */
    public float m_188501_() { return random.nextFloat(); }

    /** nextBoolean */
    public boolean m_188499_() { return random.nextBoolean(); }
}
