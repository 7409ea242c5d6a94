/*
 * Opens the bed selection and rename screens, queuing each on the client thread through
 * Minecraft.execute.
 */
package com.cyravik.multibed.client;

import com.cyravik.multibed.data.BedEntry;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class ClientScreens {
    private ClientScreens() {
    }

    public static void openSelection(List<BedEntry> beds) {
        // Selection goes through ClientEvents so it replaces the death screen rather than opening
        // at once.
        Minecraft.getInstance().execute(() -> ClientEvents.setPendingBeds(beds));
    }

    public static void openRename(ResourceKey<Level> level, BlockPos pos, String name) {
        Minecraft.getInstance().execute(() -> Minecraft.getInstance().setScreen(new RenameBedScreen(level, pos, name)));
    }
}
