package com.quaneren.example;

import com.quaneren.QuaneRenMod;
import com.quaneren.data.ChunkEnvironmentData;
import com.quaneren.data.WorldEnvironmentSavedData;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Does the part of Forge and of a Minecraft server around QuaneRen, with the stand-in in stubs/:
 * constructs the mod, opens an overworld of 3 by 3 chunks with one player, who chops a tree and mines ores
 * beside lit furnaces; the world then runs in the rain, a crop tries to grow now and then, the player tries to
 * sleep, and what the mod made of it is printed. Last, the world is saved and opened again.
 *
 * Arguments, all optional: ticks logs ores furnaces (default 1200 40 60 4).
 */
public final class ExampleServer {

    private static final Biome PLAINS = new Biome(0.8F);

    public static void main(String[] args) {
        int ticks = arg(args, 0, 1200);
        int logs = arg(args, 1, 40);
        int ores = arg(args, 2, 60);
        int furnaces = arg(args, 3, 4);

        new QuaneRenMod(); // Forge constructs the @Mod class; its constructor registers every handler

        Map<String, CompoundTag> worldData = new HashMap<>();
        ServerLevel level = new ServerLevel(PLAINS, 1L, worldData);

        // stone, dirt and grass up to y = 64; the tree, the ores, the furnaces and the crop in chunk (0, 0)
        for (int x = -16; x < 32; x++) {
            for (int z = -16; z < 32; z++) {
                for (int y = 50; y < 62; y++) set(level, x, y, z, Blocks.f_50069_);
                set(level, x, 62, z, Blocks.f_50493_);
                set(level, x, 63, z, Blocks.f_50493_);
                set(level, x, 64, z, Blocks.f_50440_);
            }
        }
        for (int i = 0; i < logs; i++) set(level, 4, 65 + i, 4, Blocks.f_49999_);
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++) set(level, 4 + dx, 65 + logs, 4 + dz, Blocks.f_50050_);
        for (int i = 0; i < ores; i++) set(level, i % 16, 60 - i / 16, 10, i % 2 == 0 ? Blocks.f_49997_ : Blocks.f_49996_);
        for (int i = 0; i < furnaces; i++) {
            BlockPos pos = new BlockPos(1 + 2 * i % 14, 65, 14 - 2 * i / 14);
            level.m_7731_(pos, Blocks.f_50094_.m_49966_().m_61124_(BlockStateProperties.f_61443_, true), 3);
            level.setBlockEntity(pos, new AbstractFurnaceBlockEntity());
        }
        set(level, 12, 64, 4, Blocks.f_50093_);
        set(level, 12, 65, 4, Blocks.f_50092_);
        for (int chunkX = -1; chunkX <= 1; chunkX++)
            for (int chunkZ = -1; chunkZ <= 1; chunkZ++) level.loadChunk(chunkX, chunkZ);

        EntityType<?>[] animals = {EntityType.f_20557_, EntityType.f_20510_, EntityType.f_20520_};
        for (int i = 0; i < animals.length; i++) {
            Mob animal = (Mob) animals[i].m_20615_(level);
            animal.m_6034_(6.5 + i * 3, 65, 8.5);
            level.m_7967_(animal);
        }
        ServerPlayer player = new ServerPlayer(level);
        player.m_6034_(8.5, 65, 12.5);
        level.m_7967_(player);

        // the player chops the tree from the top and mines the ores
        for (int i = logs - 1; i >= 0; i--) level.breakBlock(player, new BlockPos(4, 65 + i, 4));
        for (int i = 0; i < ores; i++) level.breakBlock(player, new BlockPos(i % 16, 60 - i / 16, 10));

        level.setRaining(true);
        int tries = 0;
        int denied = 0;
        for (int t = 1; t <= ticks; t++) {
            level.tick();
            if (t % 100 == 0) {
                tries++;
                if (!level.growCrop(new BlockPos(12, 65, 4))) denied++;
            }
        }
        Player.BedSleepingProblem sleep = level.trySleep(player);

        System.out.printf("After %d ticks, %d logs chopped, %d ores mined, %d furnaces lit:%n", ticks, logs, ores, furnaces);
        WorldEnvironmentSavedData envData = WorldEnvironmentSavedData.get(level);
        for (int chunkX = -1; chunkX <= 1; chunkX++)
            for (int chunkZ = -1; chunkZ <= 1; chunkZ++)
                System.out.printf("  chunk (%2d, %2d) %s%n", chunkX, chunkZ, describe(envData.getOrCreate(chunkX, chunkZ)));
        System.out.printf("Crop growth: %d of %d steps denied%n", denied, tries);

        Map<String, Integer> messages = new TreeMap<>();
        player.getMessages().forEach(m -> messages.merge(m, 1, Integer::sum));
        System.out.println("Player messages:");
        messages.forEach((m, n) -> System.out.printf("  %3d x %s%n", n, m));
        System.out.print("Player effects:");
        player.getActiveEffects().forEach(e -> System.out.print(" " + e.effect().name()));
        System.out.printf("%nPlayer health: %.1f%n", player.getHealth());
        System.out.println("Sleep: " + (sleep == null ? "asleep" : "refused (" + sleep + ")"));

        // the server saves the world; it is opened again over what was saved
        String saved = describe(envData.getOrCreate(0, 0));
        level.m_8895_().save();
        ServerLevel reopened = new ServerLevel(PLAINS, 1L, worldData);
        String reloaded = describe(WorldEnvironmentSavedData.get(reopened).getOrCreate(0, 0));
        System.out.println("Reloaded chunk (0, 0) " + reloaded);
        System.out.println("Reloaded values equal the saved ones: " + reloaded.equals(saved));
    }

    private static void set(ServerLevel level, int x, int y, int z, Block block) {
        level.m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3);
    }

    private static String describe(ChunkEnvironmentData d) {
        return String.format("trees %d, desert %d, ores %d, stability %d, groundwater %d, furnace ticks %d, "
                        + "smog %d, crop %d, ice %d",
                d.getTreesChopped(), d.getDesertificationLevel(), d.getOresMined(), d.getGroundStability(),
                d.getGroundwaterLevel(), d.getFurnaceTicksAccumulated(), d.getSmogLevel(),
                d.getCropYieldModifier(), d.getIceLevel());
    }

    private static int arg(String[] args, int index, int fallback) {
        return args.length > index ? Integer.parseInt(args[index]) : fallback;
    }
}
