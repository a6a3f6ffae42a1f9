// Stand-in for Minecraft 1.20.1: a chat text component.
package net.minecraft.network.chat;

public record Component(String text) {

    /** literal */
    public static Component m_237113_(String text) { return new Component(text); }
}
