// Stand-in for Minecraft 1.20.1: the server's overworld. Besides what the mod calls, it has the host's own
// driving calls (tick, chunk load/unload, a player breaking a block, a crop's growth attempt, a sleep attempt),
// each posting the Forge events the game would.
package net.minecraft.server.level;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.entity.player.SleepingTimeCheckEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.Event;

public class ServerLevel extends Level {

    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource = new ServerChunkCache();

    /** An overworld whose saved data is read from and written to {@code savedData}, the world's data files. */
    public ServerLevel(Biome biome, long seed, Map<String, CompoundTag> savedData) {
        super(f_46428_, biome, seed);
        this.dataStorage = new DimensionDataStorage(savedData);
    }

    /** sendParticles: nothing is drawn here */
    public int m_8767_(SimpleParticleType type, double x, double y, double z, int count,
                       double dx, double dy, double dz, double speed) {
        return 0;
    }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() { return dataStorage; }

    /** getChunkSource */
    public ServerChunkCache m_7726_() { return chunkSource; }

    // ── what the host does to drive the mod ──

    /** One game tick: the level's tick events, and each player's (with the sleeping time check of sleepers). */
    public void tick() {
        gameTime++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        for (Player player : m_6907_()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            if (player.m_5803_()) MinecraftForge.EVENT_BUS.post(new SleepingTimeCheckEvent(player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }

    public void loadChunk(int chunkX, int chunkZ) {
        LevelChunk chunk = chunkAt(chunkX, chunkZ);
        chunkSource.loaded.put(chunk.m_7697_(), chunk);
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, this));
    }

    public void unloadChunk(int chunkX, int chunkZ) {
        LevelChunk chunk = chunkSource.loaded.remove(new ChunkPos(chunkX, chunkZ));
        if (chunk != null) MinecraftForge.EVENT_BUS.post(new ChunkEvent.Unload(chunk, this));
    }

    /** The break event goes out while the block is still there; then the block is gone. */
    public void breakBlock(ServerPlayer player, BlockPos pos) {
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(this, pos, m_8055_(pos), player));
        m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** A crop's growth attempt: it grows unless a handler denied the step. */
    public boolean growCrop(BlockPos pos) {
        BlockEvent.CropGrowEvent.Pre event = new BlockEvent.CropGrowEvent.Pre(this, pos, m_8055_(pos));
        MinecraftForge.EVENT_BUS.post(event);
        return event.getResult() != Event.Result.DENY;
    }

    /** A player lies down: asleep unless a handler set a problem, which is returned. */
    public Player.BedSleepingProblem trySleep(Player player) {
        PlayerSleepInBedEvent event = new PlayerSleepInBedEvent(player);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResultStatus() == null) player.startSleeping();
        return event.getResultStatus();
    }
}
