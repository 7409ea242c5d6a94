// Stand-in for the Minecraft class of that name: the client's connection to the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;
import net.minecraft.server.level.ServerPlayer;

public record ClientPacketListener(ServerPlayer player) {
    public void send(Packet<?> packet) {
        if (packet instanceof ServerboundClientCommandPacket command
                && command.action() == ServerboundClientCommandPacket.Action.PERFORM_RESPAWN) {
            player.getServer().respawn(player);
        }
    }
}
