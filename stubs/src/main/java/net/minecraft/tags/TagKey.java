// Stand-in for Minecraft 1.20.1: a tag. Here it holds its members itself (the game loads them from data packs).
package net.minecraft.tags;

import java.util.Set;

public record TagKey<T>(String name, Set<T> members) {

    public boolean contains(T value) { return members.contains(value); }
}
