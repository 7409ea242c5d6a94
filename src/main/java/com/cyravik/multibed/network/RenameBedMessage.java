/*
 * Client-to-server request to rename the bed at a position in a dimension. It uses the same wire
 * layout as OpenRenameMessage: level key, then position, then name, with 64 passed on both the
 * write and the read side. Handle forwards the values to MultiBedEvents.renameBed on the server
 * thread, but only when the packet has a sending player.
 */
package com.cyravik.multibed.network;

import com.cyravik.multibed.event.MultiBedEvents;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

public record RenameBedMessage(ResourceKey<Level> level, BlockPos pos, String name) {
    public RenameBedMessage {
        pos = pos.m_7949_();
        name = name == null ? "" : name;
    }

    public static void encode(RenameBedMessage message, FriendlyByteBuf buffer) {
        buffer.m_130085_(message.level.m_135782_());
        buffer.m_130064_(message.pos);
        buffer.m_130072_(message.name, 64);
    }

    public static RenameBedMessage decode(FriendlyByteBuf buffer) {
        ResourceKey<Level> level = ResourceKey.m_135785_(Registries.f_256858_, buffer.m_130281_());
        return new RenameBedMessage(level, buffer.m_130135_(), buffer.m_130136_(64));
    }

    public static void handle(RenameBedMessage message, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            // getSender is null when the packet did not arrive from a player's connection, so
            // nothing is renamed in that case.
            if (context.getSender() != null) {
                MultiBedEvents.renameBed(context.getSender(), message.level(), message.pos(), message.name());
            }
        });
        context.setPacketHandled(true);
    }
}
