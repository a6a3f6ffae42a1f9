// Stand-in for Minecraft 1.20.1: the sounds the mod plays, named from their callers' comments.
package net.minecraft.sounds;

public final class SoundEvents {

    private SoundEvents() {}

    public static final SoundEvent f_11915_ = new SoundEvent("ambient_hiss");
    public static final SoundEvent f_12361_ = new SoundEvent("quake_rumble");
    public static final SoundEvent f_12442_ = new SoundEvent("ground_crack");
    public static final SoundEvent f_11913_ = new SoundEvent("collapse_blast");
    public static final SoundEvent f_144204_ = new SoundEvent("blizzard_wind");
}
