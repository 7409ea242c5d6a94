/*
 * Carries a list of BedEntry values from server to client, where handle gives it to
 * ClientScreens.openSelection on the client distribution only. The list is capped at 256 entries
 * both when the record is built and when a count is read, so an oversized list is cut short rather
 * than rejected.
 */
package com.cyravik.multibed.network;

import com.cyravik.multibed.client.ClientScreens;
import com.cyravik.multibed.data.BedEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record OpenSelectionMessage(List<BedEntry> beds) {
    private static final int MAX_BEDS = 256;

    public OpenSelectionMessage {
        beds = List.copyOf(beds.size() > MAX_BEDS ? beds.subList(0, MAX_BEDS) : beds);
    }

    public static void encode(OpenSelectionMessage message, FriendlyByteBuf buffer) {
        buffer.m_130130_(message.beds.size());
        message.beds.forEach(bed -> bed.write(buffer));
    }

    public static OpenSelectionMessage decode(FriendlyByteBuf buffer) {
        // The received count is clamped to the range 0 to 256: 300 becomes 256 and -5 becomes 0,
        // and only that many entries are read.
        int count = Math.max(0, Math.min(buffer.m_130242_(), MAX_BEDS));
        List<BedEntry> beds = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            beds.add(BedEntry.read(buffer));
        }
        return new OpenSelectionMessage(beds);
    }

    public static void handle(OpenSelectionMessage message, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientScreens.openSelection(message.beds())));
        context.setPacketHandled(true);
    }
}
