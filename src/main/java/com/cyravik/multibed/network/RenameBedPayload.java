/*
 * Carries a dimension key, a block position and a name from client to server. On receipt, the
 * handler passes all three, together with the sending player, to MultiBedEvents.renameBed on the
 * main thread. The composite codec fixes the wire order as dimension, position, then string, and
 * decodes by calling the record constructor with the fields in that order.
 */
package com.cyravik.multibed.network;

import com.cyravik.multibed.event.MultiBedEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record RenameBedPayload(ResourceKey<Level> level, BlockPos pos, String name) implements CustomPacketPayload {
    public static final Type<RenameBedPayload> TYPE = new Type<>(MultiBedNetwork.id("rename_bed"));
    /**
     * Both ends must use the same field order, so reordering these pairs changes the wire format;
     * the name is written as a length-prefixed UTF-8 string.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RenameBedPayload> STREAM_CODEC = StreamCodec.composite(
            ResourceKey.streamCodec(Registries.DIMENSION), RenameBedPayload::level,
            BlockPos.STREAM_CODEC, RenameBedPayload::pos,
            ByteBufCodecs.STRING_UTF8, RenameBedPayload::name,
            RenameBedPayload::new);

    @Override
    public Type<RenameBedPayload> type() {
        return TYPE;
    }

    public static void handle(RenameBedPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Nothing happens unless the context player is a ServerPlayer.
            if (context.player() instanceof ServerPlayer player) {
                MultiBedEvents.renameBed(player, payload.level(), payload.pos(), payload.name());
            }
        });
    }
}
