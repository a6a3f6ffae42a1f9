// Stand-in for Minecraft 1.20.1: a lightning bolt, an entity added to the level.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {

    private ServerPlayer cause;

    public LightningBolt(EntityType<?> type, Level level) { super(type, level); }

    /** setCause */
    public void m_20879_(ServerPlayer cause) { this.cause = cause; }
}
