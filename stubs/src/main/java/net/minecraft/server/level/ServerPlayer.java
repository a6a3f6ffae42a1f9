// Stand-in for Minecraft 1.20.1: a player on the server; keeps the messages sent to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    private final List<String> messages = new ArrayList<>();

    public ServerPlayer(ServerLevel level) { super(EntityType.f_20532_, level); }

    /** displayClientMessage (to the action bar or the chat) */
    public void m_5661_(Component message, boolean actionBar) { messages.add(message.text()); }

    public List<String> getMessages() { return messages; }
}
