/*
 * Registers a per-player attachment holding a MultiBedData, saved with the player and carried over
 * to the new player entity on death by copyOnDeath. The constructor hooks both this registry and
 * the network payload registration onto the mod event bus.
 */
package com.cyravik.multibed;

import com.cyravik.multibed.data.MultiBedData;
import com.cyravik.multibed.network.MultiBedNetwork;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

@Mod(MultiBedMod.MOD_ID)
public final class MultiBedMod {
    public static final String MOD_ID = "multibed";

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
        DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, MOD_ID);

    public static final DeferredHolder<AttachmentType<?>, AttachmentType<MultiBedData>> PLAYER_BEDS =
        ATTACHMENTS.register("player_beds", () -> AttachmentType.serializable(MultiBedData::new)
            .copyOnDeath()
            .build());

    public MultiBedMod(IEventBus modBus) {
        // The deferred register has to be attached to the mod bus during construction, or
        // PLAYER_BEDS never receives a registered value.
        ATTACHMENTS.register(modBus);
        modBus.addListener(MultiBedNetwork::registerPayloads);
    }
}
