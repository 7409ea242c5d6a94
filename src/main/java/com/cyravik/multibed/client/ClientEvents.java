/*
 * Shows a bed selection screen in place of the death screen, whichever of the two arrives first:
 * the bed list or the death screen. The list waits in a static field and is cleared once used, so
 * each list opens the screen at most once.
 */
package com.cyravik.multibed.client;

import com.cyravik.multibed.MultiBedMod;
import com.cyravik.multibed.data.BedEntry;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = MultiBedMod.MOD_ID, value = Dist.CLIENT)
public final class ClientEvents {
    private static List<BedEntry> pendingBeds;

    public static void setPendingBeds(List<BedEntry> beds) {
        pendingBeds = List.copyOf(beds);

        Minecraft mc = Minecraft.getInstance();
        // If the death screen is already showing, it is swapped out now; otherwise the list waits
        // for the opening event below.
        if (mc.screen instanceof DeathScreen) {
            mc.setScreen(new MultiBedSelectionScreen(pendingBeds));
            pendingBeds = null;
        }
    }

    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        if (event.getScreen() instanceof DeathScreen && pendingBeds != null) {
            event.setCanceled(true);
            Minecraft.getInstance().setScreen(new MultiBedSelectionScreen(pendingBeds));
            pendingBeds = null;
        }
    }
}
