/*
 * Carries a field-less client-to-server message; on receipt the handler queues work that calls
 * MultiBedEvents.clearSelectedBed for the sender, but only when the sender is a ServerPlayer.
 */
package com.cyravik.multibed.network;

import com.cyravik.multibed.event.MultiBedEvents;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record CancelSelectionPayload() implements CustomPacketPayload {
    public static final Type<CancelSelectionPayload> TYPE = new Type<>(MultiBedNetwork.id("cancel_selection"));
    /**
     * With no fields, the unit codec writes no bytes, and every decode yields this one shared
     * instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CancelSelectionPayload> STREAM_CODEC =
            StreamCodec.unit(new CancelSelectionPayload());

    @Override
    public Type<CancelSelectionPayload> type() {
        return TYPE;
    }

    public static void handle(CancelSelectionPayload payload, IPayloadContext context) {
        // enqueueWork moves the call off the network thread and onto the main thread.
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                MultiBedEvents.clearSelectedBed(player);
            }
        });
    }
}
