/*
 * Client-to-server request with no payload: on the server's main thread it clears the sending
 * player's selected bed through MultiBedEvents, then replies to that same player with a
 * RespawnSelectionResultMessage carrying true.
 */
package com.cyravik.multibed.network;

import com.cyravik.multibed.event.MultiBedEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public record CancelSelectionMessage() {
    /**
     * Nothing is written here, so decode reads nothing and just builds a fresh instance.
     */
    public static void encode(CancelSelectionMessage message, FriendlyByteBuf buffer) {
    }

    public static CancelSelectionMessage decode(FriendlyByteBuf buffer) {
        return new CancelSelectionMessage();
    }

    public static void handle(CancelSelectionMessage message, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            if (context.getSender() != null) {
                MultiBedEvents.clearSelectedBed(context.getSender());
                MultiBedNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> context.getSender()),
                        new RespawnSelectionResultMessage(true));
            }
        });
        context.setPacketHandled(true);
    }
}
