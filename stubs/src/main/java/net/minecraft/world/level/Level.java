// Stand-in for Minecraft 1.20.1: a level holding blocks (air where none is set), block entities, entities,
// weather, game time, a seeded random and the one biome its host gives it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class Level implements LevelAccessor {

    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>("minecraft:overworld");

    private static final int MIN_BUILD_HEIGHT = -64;
    private static final int MAX_BUILD_HEIGHT = 320;

    /** random */
    public final RandomSource f_46441_;

    private final ResourceKey<Level> dimension;
    private final Biome biome;
    /** column (x, z) -> y -> block */
    private final Map<Long, TreeMap<Integer, BlockState>> columns = new HashMap<>();
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private boolean raining;
    private boolean thundering;
    protected long gameTime;

    public Level(ResourceKey<Level> dimension, Biome biome, long seed) {
        this.dimension = dimension;
        this.biome = biome;
        this.f_46441_ = new RandomSource(seed);
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() { return dimension; }

    /** isRaining */
    public boolean m_46471_() { return raining; }

    /** isThundering */
    public boolean m_46470_() { return thundering; }

    /** getGameTime */
    public long m_46467_() { return gameTime; }

    /** getBlockState */
    public BlockState m_8055_(BlockPos pos) {
        TreeMap<Integer, BlockState> column = columns.get(ChunkPos.m_45589_(pos.x(), pos.z()));
        BlockState state = column == null ? null : column.get(pos.y());
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    /** setBlock: nothing outside the build height; a block entity goes with the block it belonged to */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (pos.y() < MIN_BUILD_HEIGHT || pos.y() >= MAX_BUILD_HEIGHT) return false;
        if (!state.m_60713_(m_8055_(pos).block())) {
            chunkAt(pos.x() >> 4, pos.z() >> 4).m_62954_().remove(pos);
        }
        TreeMap<Integer, BlockState> column =
                columns.computeIfAbsent(ChunkPos.m_45589_(pos.x(), pos.z()), k -> new TreeMap<>());
        if (state.m_60795_()) {
            column.remove(pos.y());
        } else {
            column.put(pos.y(), state);
        }
        return true;
    }

    /** getHeight: one above the highest block that the heightmap counts, or the bottom of the world */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        TreeMap<Integer, BlockState> column = columns.get(ChunkPos.m_45589_(x, z));
        if (column != null) {
            for (Map.Entry<Integer, BlockState> e : column.descendingMap().entrySet()) {
                if (type.counts(e.getValue())) return e.getKey() + 1;
            }
        }
        return MIN_BUILD_HEIGHT;
    }

    /** getMinBuildHeight */
    public int m_141937_() { return MIN_BUILD_HEIGHT; }

    /** canSeeSky: nothing that blocks motion above the position */
    public boolean m_45527_(BlockPos pos) {
        return pos.y() >= m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.x(), pos.z());
    }

    /** players */
    public List<Player> m_6907_() {
        return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    /** getEntitiesOfClass: the entities of the class whose position is in the box */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> box.contains(e.m_20185_(), e.m_20186_(), e.m_20189_()) && filter.test(e)).toList();
    }

    /** getEntities: every entity in the box but the one excepted */
    public List<Entity> m_45933_(Entity except, AABB box) {
        return m_6443_(Entity.class, box, e -> e != except);
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    /** playSound: nothing is heard here */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    /** getBiome */
    public Holder<Biome> m_204166_(BlockPos pos) { return () -> biome; }

    /** damageSources */
    public DamageSources m_269111_() { return damageSources; }

    // ── what the host sets ──

    public void setRaining(boolean raining) { this.raining = raining; }

    public void setThundering(boolean thundering) { this.thundering = thundering; }

    public void setBlockEntity(BlockPos pos, BlockEntity blockEntity) {
        chunkAt(pos.x() >> 4, pos.z() >> 4).m_62954_().put(pos, blockEntity);
    }

    public LevelChunk chunkAt(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(ChunkPos.m_45589_(chunkX, chunkZ),
                k -> new LevelChunk(this, new ChunkPos(chunkX, chunkZ)));
    }
}
