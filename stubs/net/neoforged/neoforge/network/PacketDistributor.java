// Stand-in for the NeoForge class of that name: each payload crosses as bytes to its registered handler.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /**
     * Unlike NeoForge, the client handler runs at once on this thread, and its context player is
     * this ServerPlayer, not the client's own player.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_CLIENT, payload, player);
    }

    /** Without a connection there is no server to send to. */
    public static void sendToServer(CustomPacketPayload payload) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection != null) {
            deliver(PayloadRegistrar.TO_SERVER, payload, connection.player());
        }
    }

    @SuppressWarnings("unchecked")
    private static void deliver(Map<CustomPacketPayload.Type<?>, PayloadRegistrar.Registered<?>> registered,
            CustomPacketPayload payload, Player player) {
        PayloadRegistrar.Registered<CustomPacketPayload> entry = (PayloadRegistrar.Registered<CustomPacketPayload>) registered.get(payload.type());
        if (entry == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for this direction");
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        entry.codec().encode(buf, payload);
        entry.handler().handle(entry.codec().decode(buf), () -> player);
    }
}
