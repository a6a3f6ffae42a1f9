// Stand-in for Minecraft 1.20.1: a vector, such as an entity's motion.
package net.minecraft.world.phys;

public class Vec3 {

    /** x */
    public final double f_82479_;
    /** y */
    public final double f_82480_;
    /** z */
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    /** add */
    public Vec3 m_82520_(double dx, double dy, double dz) {
        return new Vec3(f_82479_ + dx, f_82480_ + dy, f_82481_ + dz);
    }
}
