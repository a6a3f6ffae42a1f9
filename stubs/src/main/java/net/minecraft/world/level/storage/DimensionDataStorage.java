// Stand-in for Minecraft 1.20.1: a level's saved data, one instance per name, loaded from and saved to the
// world's tags (the map that stands for the world's data folder).
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {

    private final Map<String, CompoundTag> saved;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Map<String, CompoundTag> saved) { this.saved = saved; }

    /** computeIfAbsent: loaded from the saved tag of that name when there is one, else new */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> saved.containsKey(n) ? loader.apply(saved.get(n)) : factory.get());
    }

    /** Writes each changed data's tag back under its name, as the server does when the world is saved. */
    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                saved.put(name, data.m_7176_(new CompoundTag()));
                data.setDirty(false);
            }
        });
    }
}
