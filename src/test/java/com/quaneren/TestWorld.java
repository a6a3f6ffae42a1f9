package com.quaneren;

import com.quaneren.data.ChunkEnvironmentData;
import com.quaneren.data.WorldEnvironmentSavedData;

import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;

/** The mod as Forge loads it, once for the whole test run (the bus is static), and helpers to build a world. */
public final class TestWorld {

    /**
     * Built when TestWorld is first used, so any test that calls a helper has the handlers
     * registered before its level exists.
     */
    public static final QuaneRenMod MOD = new QuaneRenMod();

    private TestWorld() {}

    /** A fresh overworld with its own saved data and the given base temperature. */
    public static ServerLevel level(float temperature) {
        // A new empty map gives this level its own saved data; levels built over the same map
        // share it.
        return new ServerLevel(new Biome(temperature), 42L, new HashMap<>());
    }

    public static void set(ServerLevel level, int x, int y, int z, Block block) {
        level.m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3);
    }

    /** Fills the layers fromY..toY of a chunk with a block. */
    public static void fill(ServerLevel level, int chunkX, int chunkZ, int fromY, int toY, Block block) {
        // Both ends of fromY..toY are filled; a chunk covers chunkX * 16 to chunkX * 16 + 15, so
        // chunk -1 spans x -16 to -1.
        for (int x = 0; x < 16; x++)
            for (int z = 0; z < 16; z++)
                for (int y = fromY; y <= toY; y++) set(level, chunkX * 16 + x, y, chunkZ * 16 + z, block);
    }

    /** How many blocks of a kind the layers fromY..toY of a chunk hold. */
    public static int count(ServerLevel level, int chunkX, int chunkZ, int fromY, int toY, Block block) {
        int n = 0;
        for (int x = 0; x < 16; x++)
            for (int z = 0; z < 16; z++)
                for (int y = fromY; y <= toY; y++)
                    if (level.m_8055_(new BlockPos(chunkX * 16 + x, y, chunkZ * 16 + z)).m_60713_(block)) n++;
        return n;
    }

    public static ServerPlayer player(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level);
        player.m_6034_(x, y, z);
        level.m_7967_(player);
        return player;
    }

    public static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, double x, double y, double z) {
        T entity = type.m_20615_(level);
        entity.m_6034_(x, y, z);
        level.m_7967_(entity);
        return entity;
    }

    public static ChunkEnvironmentData data(ServerLevel level, int chunkX, int chunkZ) {
        return WorldEnvironmentSavedData.get(level).getOrCreate(chunkX, chunkZ);
    }

    /**
     * One level.tick() per game tick, so 40 ticks reach one full update.
     */
    public static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }
}
