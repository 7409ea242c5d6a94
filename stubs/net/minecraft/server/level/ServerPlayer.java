// Stand-in for the Minecraft class of that name.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    private final List<String> chat = new ArrayList<>();

    public ServerPlayer(ServerLevel level, Vec3 position) {
        super(level, position);
    }

    /** Keeps the resolved text as a chat line, for the host to show. */
    public void sendSystemMessage(Component message) {
        chat.add(message.getString());
    }

    public List<String> chat() {
        return chat;
    }
}
