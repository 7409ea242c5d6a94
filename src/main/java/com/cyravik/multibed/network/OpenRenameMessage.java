/*
 * Server-to-client message carrying a dimension key, a block position and a current name. On the
 * client's work queue, and only on the client distribution, handle passes those three values to
 * ClientScreens.openRename. Encode writes the fields in the order level, position, name with 64
 * passed for the name, and decode reads them back in that same order with the same 64, so both
 * methods must change together.
 */
package com.cyravik.multibed.network;

import com.cyravik.multibed.client.ClientScreens;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record OpenRenameMessage(ResourceKey<Level> level, BlockPos pos, String currentName) {
    public OpenRenameMessage {
        pos = pos.m_7949_();
        // A null name becomes the empty string, so encode always has a string to write.
        currentName = currentName == null ? "" : currentName;
    }

    public static void encode(OpenRenameMessage message, FriendlyByteBuf buffer) {
        buffer.m_130085_(message.level.m_135782_());
        buffer.m_130064_(message.pos);
        buffer.m_130072_(message.currentName, 64);
    }

    public static OpenRenameMessage decode(FriendlyByteBuf buffer) {
        ResourceKey<Level> level = ResourceKey.m_135785_(Registries.f_256858_, buffer.m_130281_());
        return new OpenRenameMessage(level, buffer.m_130135_(), buffer.m_130136_(64));
    }

    public static void handle(OpenRenameMessage message, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientScreens.openRename(message.level(), message.pos(), message.currentName())));
        context.setPacketHandled(true);
    }
}
