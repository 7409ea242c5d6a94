/*
 * Client-to-server message naming one chosen BedEntry. On the server thread
 * MultiBedEvents.selectBed decides whether to accept it, and its boolean result goes back to the
 * same player as a RespawnSelectionResultMessage.
 */
package com.cyravik.multibed.network;

import com.cyravik.multibed.data.BedEntry;
import com.cyravik.multibed.event.MultiBedEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public record SelectBedMessage(BedEntry bed) {
    public static void encode(SelectBedMessage message, FriendlyByteBuf buffer) {
        message.bed.write(buffer);
    }

    public static SelectBedMessage decode(FriendlyByteBuf buffer) {
        return new SelectBedMessage(BedEntry.read(buffer));
    }

    public static void handle(SelectBedMessage message, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            // The sender is read once into a local, so the same player is used both for the
            // selection and as the reply target.
            ServerPlayer player = context.getSender();
            if (player != null) {
                boolean accepted = MultiBedEvents.selectBed(player, message.bed());
                MultiBedNetwork.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> player),
                        new RespawnSelectionResultMessage(accepted));
            }
        });
        context.setPacketHandled(true);
    }
}
