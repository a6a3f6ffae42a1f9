// Stand-in for Forge 47: fired each tick for a sleeping player.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class SleepingTimeCheckEvent extends PlayerEvent {

    public SleepingTimeCheckEvent(Player player) { super(player); }
}
