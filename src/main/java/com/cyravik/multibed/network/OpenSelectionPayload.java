/*
 * Carries the beds still available to a dead player to the client, which opens the respawn
 * selection screen from them. The codec writes a count followed by each entry in BedEntry's own
 * format, then maps the decoded list to and from the record.
 */
package com.cyravik.multibed.network;

import com.cyravik.multibed.client.ClientScreens;
import com.cyravik.multibed.data.BedEntry;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record OpenSelectionPayload(List<BedEntry> beds) implements CustomPacketPayload {
    public static final Type<OpenSelectionPayload> TYPE = new Type<>(MultiBedNetwork.id("open_selection"));
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenSelectionPayload> STREAM_CODEC =
            BedEntry.STREAM_CODEC.apply(ByteBufCodecs.list()).map(OpenSelectionPayload::new, OpenSelectionPayload::beds);

    @Override
    public Type<OpenSelectionPayload> type() {
        return TYPE;
    }

    /**
     * Runs on the main thread, and only on a physical client, where ClientScreens opens the screen
     * with the received list.
     */
    public static void handle(OpenSelectionPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (FMLEnvironment.dist == Dist.CLIENT) {
                ClientScreens.openSelection(payload.beds());
            }
        });
    }
}
