/*
 * A bed record whose compact constructor rejects a null level or position, stores an immutable
 * position, and normalizes the name through sanitizeName. STREAM_CODEC writes the level key, the
 * position and the name in that order for network payloads.
 */
package com.cyravik.multibed.data;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * A player-owned respawn point stored by level id and block position.
 */
public record BedEntry(ResourceKey<Level> level, BlockPos pos, String name) {
    public static final int MAX_NAME_LENGTH = 64;
    // A missing name is sent as an empty string, which the constructor turns back into null.
    public static final StreamCodec<RegistryFriendlyByteBuf, BedEntry> STREAM_CODEC = StreamCodec.composite(
        ResourceKey.streamCodec(Registries.DIMENSION), BedEntry::level,
        BlockPos.STREAM_CODEC, BedEntry::pos,
        ByteBufCodecs.STRING_UTF8, entry -> entry.name() == null ? "" : entry.name(),
        BedEntry::new
    );

    public BedEntry {
        Objects.requireNonNull(level, "level");
        Objects.requireNonNull(pos, "pos");
        pos = pos.immutable();
        name = sanitizeName(name);
    }

    /**
     * Returns null for a null or blank name. Otherwise it trims and keeps at most 64 code points,
     * so a 70 code point name keeps its first 64.
     */
    public static String sanitizeName(String rawName) {
        if (rawName == null) {
            return null;
        }
        String value = rawName.trim();
        if (value.isEmpty()) {
            return null;
        }
        int codePoints = value.codePointCount(0, value.length());
        if (codePoints > MAX_NAME_LENGTH) {
            value = value.substring(0, value.offsetByCodePoints(0, MAX_NAME_LENGTH));
        }
        return value;
    }

    public String displayName() {
        if (name != null && !name.isBlank()) {
            return name;
        }
        // An unnamed bed is labeled from its coordinates, for example "Bed 10, 64, -3".
        return "Bed " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ();
    }

    public BedEntry withName(String newName) {
        // Going through the constructor means the new name is sanitized too.
        return new BedEntry(level, pos, newName);
    }
}
