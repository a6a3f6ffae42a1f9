// Stand-in for Minecraft 1.20.1: a player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {

    /**
     * Only one of the game's sleeping problems exists here.
     */
    public enum BedSleepingProblem { OTHER_PROBLEM }

    private boolean sleeping;

    public Player(EntityType<?> type, Level level) { super(type, level); }

    /** isSleeping */
    public boolean m_5803_() { return sleeping; }

    public void startSleeping() { sleeping = true; }
}
