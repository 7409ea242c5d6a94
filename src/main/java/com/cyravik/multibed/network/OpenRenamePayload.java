/*
 * Carries one saved bed's dimension, position and current name from the server to the client so
 * the client can open the rename screen for it. The codec writes the three fields in the order
 * listed and rebuilds the record with its constructor, so an added field must appear in the record
 * and in the codec in matching order.
 */
package com.cyravik.multibed.network;

import com.cyravik.multibed.client.ClientScreens;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * currentName must not be null, since the UTF-8 string codec cannot encode it.
 */
public record OpenRenamePayload(ResourceKey<Level> level, BlockPos pos, String currentName) implements CustomPacketPayload {
    public static final Type<OpenRenamePayload> TYPE = new Type<>(MultiBedNetwork.id("open_rename"));
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenRenamePayload> STREAM_CODEC = StreamCodec.composite(
            ResourceKey.streamCodec(Registries.DIMENSION), OpenRenamePayload::level,
            BlockPos.STREAM_CODEC, OpenRenamePayload::pos,
            ByteBufCodecs.STRING_UTF8, OpenRenamePayload::currentName,
            OpenRenamePayload::new);

    @Override
    public Type<OpenRenamePayload> type() {
        return TYPE;
    }

    /**
     * Defers to the main thread and calls ClientScreens only when running on a physical client.
     */
    public static void handle(OpenRenamePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (FMLEnvironment.dist == Dist.CLIENT) {
                ClientScreens.openRename(payload.level(), payload.pos(), payload.currentName());
            }
        });
    }
}
