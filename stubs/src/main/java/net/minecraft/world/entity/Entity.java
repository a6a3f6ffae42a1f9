// Stand-in for Minecraft 1.20.1: an entity with a position, a motion and fire ticks.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {

    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private int remainingFireTicks;

    /** hurtMarked: the motion changed and must reach the client */
    public boolean f_19864_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** getX */
    public double m_20185_() { return x; }

    /** getY */
    public double m_20186_() { return y; }

    /** getZ */
    public double m_20189_() { return z; }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** setDeltaMovement */
    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }

    /** getDeltaMovement */
    public Vec3 m_20184_() { return deltaMovement; }

    /** setSecondsOnFire: never shortens a longer fire */
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }

    public int getRemainingFireTicks() { return remainingFireTicks; }

    /** hurt: only living entities take damage */
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /** getType */
    public EntityType<?> m_6095_() { return type; }

    /** level */
    public Level m_9236_() { return level; }

    /** getUUID */
    public UUID m_20148_() { return uuid; }
}
