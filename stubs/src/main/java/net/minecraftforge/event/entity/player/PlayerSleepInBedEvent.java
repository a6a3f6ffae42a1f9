// Stand-in for Forge 47: a player tries to sleep; a handler may set the problem that stops it.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerSleepInBedEvent extends PlayerEvent {

    private Player.BedSleepingProblem problem;

    public PlayerSleepInBedEvent(Player player) { super(player); }

    public void setResult(Player.BedSleepingProblem problem) { this.problem = problem; }

    public Player.BedSleepingProblem getResultStatus() { return problem; }
}
