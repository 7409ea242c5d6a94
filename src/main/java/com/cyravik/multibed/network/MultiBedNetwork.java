/*
 * Registers the mod's five custom payloads with NeoForge under network version "1", binding each
 * payload's type, codec and handler, and supplies the namespaced ids the payload records use for
 * their types. Two payloads travel server-to-client and three travel client-to-server.
 * registerPayloads must receive the registration event before any of these payloads can be sent.
 */
package com.cyravik.multibed.network;

import com.cyravik.multibed.MultiBedMod;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Network registration. */
public final class MultiBedNetwork {
    private MultiBedNetwork() {}

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Both sides must register the same version string for the connection to accept these
        // payloads.
        PayloadRegistrar registrar = event.registrar("1");
        // These two handlers run on the client for payloads that the server sends.
        registrar.playToClient(OpenSelectionPayload.TYPE, OpenSelectionPayload.STREAM_CODEC, OpenSelectionPayload::handle);
        registrar.playToClient(OpenRenamePayload.TYPE, OpenRenamePayload.STREAM_CODEC, OpenRenamePayload::handle);
        // These three are sent by the client and handled on the server.
        registrar.playToServer(SelectBedPayload.TYPE, SelectBedPayload.STREAM_CODEC, SelectBedPayload::handle);
        registrar.playToServer(RenameBedPayload.TYPE, RenameBedPayload.STREAM_CODEC, RenameBedPayload::handle);
        registrar.playToServer(CancelSelectionPayload.TYPE, CancelSelectionPayload.STREAM_CODEC, CancelSelectionPayload::handle);
    }

    /**
     * For example, id("rename_bed") gives a location in the MultiBedMod.MOD_ID namespace with the
     * path rename_bed.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MultiBedMod.MOD_ID, path);
    }

    /**
     * Wraps id(path) in a new wildcard Type; the payload records here build their Type directly
     * from id instead.
     */
    public static CustomPacketPayload.Type<?> type(String path) {
        return new CustomPacketPayload.Type<>(id(path));
    }
}
