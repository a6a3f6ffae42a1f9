// Stand-in for Minecraft 1.20.1: the entity types the mod and its host use.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {

    public static final EntityType<LightningBolt> f_20465_ = new EntityType<>("lightning_bolt", LightningBolt::new);
    public static final EntityType<Player> f_20532_ = new EntityType<>("player", (type, level) -> null);
    /**
     * This zombie and the animals below all create plain Mob instances here, unlike the game,
     * which builds each type's own entity class.
     */
    public static final EntityType<Mob> f_20501_ = new EntityType<>("zombie", Mob::new);

    public static final EntityType<Mob> f_20557_ = new EntityType<>("cow", Mob::new);
    public static final EntityType<Mob> f_20510_ = new EntityType<>("pig", Mob::new);
    public static final EntityType<Mob> f_20520_ = new EntityType<>("sheep", Mob::new);
    public static final EntityType<Mob> f_20555_ = new EntityType<>("chicken", Mob::new);
    public static final EntityType<Mob> f_20517_ = new EntityType<>("rabbit", Mob::new);
    public static final EntityType<Mob> f_20452_ = new EntityType<>("fox", Mob::new);
    public static final EntityType<Mob> f_20499_ = new EntityType<>("wolf", Mob::new);
    public static final EntityType<Mob> f_20457_ = new EntityType<>("horse", Mob::new);
    public static final EntityType<Mob> f_20560_ = new EntityType<>("donkey", Mob::new);

    private final String name;
    private final BiFunction<EntityType<T>, Level, T> factory;

    private EntityType(String name, BiFunction<EntityType<T>, Level, T> factory) {
        this.name = name;
        this.factory = factory;
    }

    /** create: a new entity of this type in the level, not yet added; null for players */
    public T m_20615_(Level level) { return factory.apply(this, level); }

    @Override
    public String toString() { return name; }
}
