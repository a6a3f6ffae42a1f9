/*
 * Checks that the modId entry in META-INF/mods.toml matches the value on the @Mod annotation of
 * TestWorld.MOD. It then checks that the mod's handlers respond: loading a chunk shows up in
 * LoadedChunkTracker, and breaking a placed block raises that chunk's trees-chopped count.
 */
package com.quaneren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaneren.data.LoadedChunkTracker;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.common.Mod;

import org.junit.jupiter.api.Test;

/** Forge constructs the @Mod class that mods.toml declares, and its handlers answer on the bus. */
class QuaneRenModTest {

    @Test
    void loadsAndItsHandlersAnswerOnTheBus() throws Exception {
        // getResourceAsStream returns null when the resource is absent, so a missing mods.toml
        // ends the test with a NullPointerException on the next line instead of an assertion.
        try (InputStream in = QuaneRenMod.class.getResourceAsStream("/META-INF/mods.toml")) {
            String toml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String modId = TestWorld.MOD.getClass().getAnnotation(Mod.class).value();
            assertTrue(toml.contains("modId=\"" + modId + "\""), toml);
        }

        ServerLevel level = TestWorld.level(0.8F);
        // 645 divided by 16 floors to 40, so the block broken below lies inside this loaded chunk
        // (40, 40).
        level.loadChunk(40, 40);
        assertTrue(LoadedChunkTracker.getLoaded(level).contains(new ChunkPos(40, 40)));

        TestWorld.set(level, 645, 70, 645, Blocks.f_49999_);
        level.breakBlock(TestWorld.player(level, 645, 70, 647), new BlockPos(645, 70, 645));
        assertEquals(1, TestWorld.data(level, 40, 40).getTreesChopped());
        // The unload takes chunk (40, 40) out of the tracker's set for this level again.
        level.unloadChunk(40, 40);
    }
}
