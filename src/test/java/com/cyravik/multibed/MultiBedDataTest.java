/*
 * Tests MultiBedData and BedEntry on their own, without the example host. It covers the cap on
 * saved beds and how updates and default names behave at that cap, the NBT round trip, and the
 * loader skipping bad or surplus entries. Name cleaning and the stream codec for a nameless entry
 * are tested too.
 */
package com.cyravik.multibed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyravik.multibed.data.BedEntry;
import com.cyravik.multibed.data.MultiBedData;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** The saved-bed list, its NBT form, name rules and the network codec. */
class MultiBedDataTest {
    /**
     * Only x varies, so each x is a distinct position.
     */
    private static BedEntry bed(int x, String name) {
        return new BedEntry(Level.OVERWORLD, new BlockPos(x, 64, 0), name);
    }

    private static CompoundTag entry(String dimension, int x) {
        CompoundTag tag = new CompoundTag();
        tag.putString("dimension", dimension);
        tag.putInt("x", x);
        tag.putInt("y", 64);
        tag.putInt("z", 0);
        return tag;
    }

    @Test
    void updatesKeepTheirPlaceEvenInAFullListAndNewNamesTakeTheLowestFreeNumber() {
        MultiBedData data = new MultiBedData();
        for (int x = 0; x < MultiBedData.MAX_BEDS; x++) {
            assertTrue(data.addOrUpdate(bed(x, "Bed " + (x + 1))));
        }
        // A new position is refused once the list is full, yet reusing the first bed's position
        // below still updates it.
        assertFalse(data.addOrUpdate(bed(-1, null)));
        assertTrue(data.addOrUpdate(bed(0, "Home")));
        assertEquals("Home", data.getBeds().get(0).name());
        assertEquals(MultiBedData.MAX_BEDS, data.getBeds().size());
        // Renaming "Bed 1" to "Home" frees number 1, so it is again the lowest free default.
        assertEquals("Bed 1", data.nextDefaultName());
    }

    @Test
    void nbtRoundTripsAndLoadingSkipsBadEntriesAndAnythingPastTheLimit() {
        MultiBedData data = new MultiBedData();
        data.addOrUpdate(bed(1, "Home"));
        data.addOrUpdate(new BedEntry(Level.NETHER, new BlockPos(-5, 70, 9), null));
        MultiBedData loaded = new MultiBedData();
        loaded.deserializeNBT(null, data.serializeNBT(null));
        assertEquals(data.getBeds(), loaded.getBeds());

        ListTag list = new ListTag();
        CompoundTag incomplete = entry("minecraft:overworld", 0);
        // A string where an int is expected makes this entry unreadable; the next entry has an
        // invalid dimension id.
        incomplete.putString("y", "high");
        list.add(incomplete);
        list.add(entry("Not A Dimension", 1));
        for (int x = 2; x < MultiBedData.MAX_BEDS + 10; x++) {
            list.add(entry("minecraft:overworld", x));
        }
        CompoundTag root = new CompoundTag();
        root.put("beds", list);
        loaded.deserializeNBT(null, root);
        // Loading replaces the earlier contents: both bad entries are skipped and only the first
        // MAX_BEDS valid ones, from x = 2, are kept.
        assertEquals(MultiBedData.MAX_BEDS, loaded.getBeds().size());
        assertEquals(2, loaded.getBeds().get(0).pos().getX());
    }

    @Test
    void namesAreTrimmedBlankBecomesNullAndTheCutKeepsSurrogatePairs() {
        assertEquals("Home", BedEntry.sanitizeName("  Home "));
        assertNull(BedEntry.sanitizeName(" \t "));
        // 63 letters and two emoji, each a surrogate pair; the result keeps the first emoji whole
        // and drops the second.
        String name = BedEntry.sanitizeName("a".repeat(63) + "😀😀");
        assertEquals("a".repeat(63) + "😀", name);
    }

    @Test
    void anUnnamedBedCrossesTheCodecWithNoName() {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        BedEntry.STREAM_CODEC.encode(buf, bed(7, null));
        assertEquals(bed(7, null), BedEntry.STREAM_CODEC.decode(buf));
    }
}
