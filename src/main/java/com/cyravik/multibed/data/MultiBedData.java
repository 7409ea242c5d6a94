/*
 * Holds one player's saved beds in insertion order, capped at MAX_BEDS, keyed by dimension plus
 * block position. addOrUpdate replaces a match in place or appends. find, rename and remove all
 * look up by the same pair. serializeNBT writes a list of compounds. deserializeNBT clears the
 * list and rebuilds it through addOrUpdate, skipping malformed entries, so loaded data keeps the
 * same cap and key rule.
 */
package com.cyravik.multibed.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.util.INBTSerializable;

/**
 * Server-side list of respawn points belonging to one player.
 */
public final class MultiBedData implements INBTSerializable<CompoundTag> {
    /**
     * Caps the stored entries and bounds the default-name search.
     */
    public static final int MAX_BEDS = 256;

    /**
     * NBT keys. Renaming any of them leaves previously saved lists unreadable by deserializeNBT.
     */
    private static final String BEDS = "beds";
    private static final String DIMENSION = "dimension";
    private static final String X = "x";
    private static final String Y = "y";
    private static final String Z = "z";
    private static final String NAME = "name";

    private final List<BedEntry> beds = new ArrayList<>();

    public List<BedEntry> getBeds() {
        // A read-only view that reflects later changes to the list.
        return Collections.unmodifiableList(beds);
    }

    /**
     * Adds a new bed or replaces an existing one. The list is treated as a set
     * keyed by dimension and block position.
     *
     * @return true if the entry was stored.
     */
    public boolean addOrUpdate(BedEntry entry) {
        if (entry == null) {
            return false;
        }

        // A linear scan by key. Replacing in place keeps the bed's position in the list.
        for (int i = 0; i < beds.size(); i++) {
            BedEntry old = beds.get(i);
            if (old.level().equals(entry.level()) && old.pos().equals(entry.pos())) {
                beds.set(i, entry);
                return true;
            }
        }

        // The cap is checked only after no match is found, so a full list still accepts updates to
        // beds it already holds.
        if (beds.size() >= MAX_BEDS) {
            return false;
        }

        beds.add(entry);
        return true;
    }

    public void remove(ResourceKey<Level> level, BlockPos pos) {
        beds.removeIf(bed -> bed.level().equals(level) && bed.pos().equals(pos));
    }

    public Optional<BedEntry> find(ResourceKey<Level> level, BlockPos pos) {
        return beds.stream()
            .filter(bed -> bed.level().equals(level) && bed.pos().equals(pos))
            .findFirst();
    }

    public void rename(ResourceKey<Level> level, BlockPos pos, String name) {
        find(level, pos).ifPresent(old -> {
            // indexOf uses record equality, so it locates the same entry find returned.
            int index = beds.indexOf(old);
            if (index >= 0) {
                beds.set(index, old.withName(name));
            }
        });
    }

    /**
     * Returns the first "Bed N" not used as a stored name. With beds "Bed 1" and "Bed 3" stored,
     * it returns "Bed 2". Since addOrUpdate keeps at most MAX_BEDS entries, trying 1..MAX_BEDS + 1
     * finds a free name.
     */
    public String nextDefaultName() {
        Set<String> used = new HashSet<>();
        for (BedEntry bed : beds) {
            if (bed.name() != null) {
                used.add(bed.name());
            }
        }

        for (int number = 1; number <= MAX_BEDS + 1; number++) {
            String candidate = "Bed " + number;
            if (!used.contains(candidate)) {
                return candidate;
            }
        }
        return "Bed";
    }

    public void removeIf(Predicate<BedEntry> predicate) {
        beds.removeIf(predicate);
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag root = new CompoundTag();
        ListTag list = new ListTag();

        for (BedEntry bed : beds) {
            CompoundTag tag = new CompoundTag();
            tag.putString(DIMENSION, bed.level().location().toString());
            tag.putInt(X, bed.pos().getX());
            tag.putInt(Y, bed.pos().getY());
            tag.putInt(Z, bed.pos().getZ());
            // An unnamed bed simply has no name key, and deserializeNBT reads a missing key back
            // as null.
            if (bed.name() != null) {
                tag.putString(NAME, bed.name());
            }
            list.add(tag);
        }

        root.put(BEDS, list);
        return root;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag root) {
        beds.clear();
        // A missing or wrongly typed list leaves the data empty.
        if (!root.contains(BEDS, Tag.TAG_LIST)) {
            return;
        }

        ListTag list = root.getList(BEDS, Tag.TAG_COMPOUND);
        // Stops reading once MAX_BEDS entries are stored.
        for (int i = 0; i < list.size() && beds.size() < MAX_BEDS; i++) {
            CompoundTag tag = list.getCompound(i);
            if (!tag.contains(DIMENSION, Tag.TAG_STRING)
                || !tag.contains(X, Tag.TAG_INT)
                || !tag.contains(Y, Tag.TAG_INT)
                || !tag.contains(Z, Tag.TAG_INT)) {
                continue;
            }

            // An unparsable dimension id yields null and the entry is skipped.
            ResourceLocation id = ResourceLocation.tryParse(tag.getString(DIMENSION));
            if (id == null) {
                continue;
            }

            ResourceKey<Level> level = ResourceKey.create(Registries.DIMENSION, id);
            BlockPos pos = new BlockPos(tag.getInt(X), tag.getInt(Y), tag.getInt(Z));
            String name = tag.contains(NAME, Tag.TAG_STRING) ? tag.getString(NAME) : null;
            // Duplicate keys in saved data collapse: the later entry replaces the earlier one in
            // its slot.
            addOrUpdate(new BedEntry(level, pos, name));
        }
    }
}
