// Stand-in for Minecraft 1.20.1: an NBT compound, a map of named numbers and tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {

    private final Map<String, Object> values = new LinkedHashMap<>();

    /** putInt */
    public void m_128405_(String key, int value) { values.put(key, value); }

    /** putLong */
    public void m_128356_(String key, long value) { values.put(key, value); }

    /** put */
    public Tag m_128365_(String key, Tag tag) { values.put(key, tag); return tag; }

    /** getInt: 0 when absent or not a number */
    public int m_128451_(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    /** getLong: 0 when absent or not a number */
    public long m_128454_(String key) {
        return values.get(key) instanceof Number n ? n.longValue() : 0L;
    }

    /** getCompound: an empty compound when absent */
    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getAllKeys */
    public Set<String> m_128431_() { return values.keySet(); }
}
