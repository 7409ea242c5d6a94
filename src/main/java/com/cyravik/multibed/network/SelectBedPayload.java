/*
 * Sends a single BedEntry from client to server, and on receipt hands it, together with the
 * sending player, to MultiBedEvents.selectBed on the main thread.
 */
package com.cyravik.multibed.network;

import com.cyravik.multibed.data.BedEntry;
import com.cyravik.multibed.event.MultiBedEvents;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SelectBedPayload(BedEntry bed) implements CustomPacketPayload {
    public static final Type<SelectBedPayload> TYPE = new Type<>(MultiBedNetwork.id("select_bed"));
    /**
     * map reuses the BedEntry codec, so the wire form is exactly that of a BedEntry: decoding
     * wraps it through the constructor, and encoding unwraps it through bed().
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SelectBedPayload> STREAM_CODEC =
            BedEntry.STREAM_CODEC.map(SelectBedPayload::new, SelectBedPayload::bed);

    @Override
    public Type<SelectBedPayload> type() {
        return TYPE;
    }

    public static void handle(SelectBedPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                MultiBedEvents.selectBed(player, payload.bed());
            }
        });
    }
}
