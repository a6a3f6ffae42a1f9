// Stand-in for Minecraft 1.20.1: the particle types the mod sends, named from their callers' comments.
package net.minecraft.core.particles;

public final class ParticleTypes {

    private ParticleTypes() {}

    /**
     * These are plain unregistered records here, so equal names make equal types, while the game's
     * registered types compare by identity.
     */
    public static final SimpleParticleType f_123769_ = new SimpleParticleType("acid_rain_drip");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("dust");
    public static final SimpleParticleType f_123813_ = new SimpleParticleType("ground_crumble");
    public static final SimpleParticleType f_123812_ = new SimpleParticleType("quake_burst");
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("flame");
    public static final SimpleParticleType f_175821_ = new SimpleParticleType("snowflake");
    public static final SimpleParticleType f_123754_ = new SimpleParticleType("frost_hit");
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("smog");
    public static final SimpleParticleType f_123777_ = new SimpleParticleType("thick_smog");
}
