// Stand-in for Minecraft 1.20.1: the damage sources of a level, named from their callers.
package net.minecraft.world.damagesource;

public class DamageSources {

    /** magic: acid rain, collapse, restless sleep */
    public DamageSource m_269264_() { return new DamageSource("magic"); }

    /** in fire: mobs caught in a collapse */
    public DamageSource m_269233_() { return new DamageSource("inFire"); }

    /** freeze: blizzard */
    public DamageSource m_269109_() { return new DamageSource("freeze"); }

    /** on fire: heatstroke */
    public DamageSource m_269549_() { return new DamageSource("onFire"); }
}
