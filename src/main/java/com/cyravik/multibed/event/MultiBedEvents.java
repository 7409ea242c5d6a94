/*
 * Keeps a per-player list of saved beds and lets a dead player choose which one to respawn at.
 * Setting spawn at a bed adds it to the player's attached data. On death the server drops entries
 * whose block is gone and sends the rest to the client in a selection payload. An accepted choice
 * is stored by selectBed in the shared SELECTED map, and onRespawnPosition removes it to redirect
 * that one respawn. Sneak-right-clicking a saved bed opens a rename screen whose result is applied
 * by renameBed, and the selection, respawn and rename paths all check the bed through checkBed
 * first.
 */
package com.cyravik.multibed.event;

import com.cyravik.multibed.MultiBedMod;
import com.cyravik.multibed.data.BedEntry;
import com.cyravik.multibed.data.MultiBedData;
import com.cyravik.multibed.network.OpenRenamePayload;
import com.cyravik.multibed.network.OpenSelectionPayload;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.PlayerRespawnPositionEvent;
import net.neoforged.neoforge.event.entity.player.PlayerSetSpawnEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.slf4j.Logger;

@EventBusSubscriber(modid = MultiBedMod.MOD_ID)
public final class MultiBedEvents {
    private static final Logger LOGGER = LogUtils.getLogger();
    /** Bed chosen by each player for their next respawn. */
    private static final Map<UUID, BedEntry> SELECTED = new HashMap<>();

    private MultiBedEvents() {
    }

    /**
     * Returns the same attached object each time, so remove, rename and addOrUpdate on the result
     * change the player's stored list directly.
     */
    private static MultiBedData data(Player player) {
        return player.getData(MultiBedMod.PLAYER_BEDS);
    }

    @SubscribeEvent
    public static void onSetSpawn(PlayerSetSpawnEvent event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) {
            return;
        }
        BlockPos pos = event.getNewSpawn();
        // A null position carries no bed to record.
        if (pos == null || player.getServer() == null) {
            return;
        }
        ServerLevel level = player.getServer().getLevel(event.getSpawnLevel());
        // hasChunkAt avoids loading a chunk just to read the block; a spawn in an unloaded chunk
        // is simply not recorded.
        if (level == null || !level.hasChunkAt(pos)) {
            return;
        }
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof BedBlock)) {
            return;
        }
        MultiBedData beds = data(player);
        // Only new beds are added, so setting spawn again at an already saved bed keeps its
        // current name; a false result from addOrUpdate is reported to the player as the limit
        // being reached.
        if (beds.find(level.dimension(), pos).isEmpty()) {
            boolean added = beds.addOrUpdate(new BedEntry(level.dimension(), pos, beds.nextDefaultName()));
            if (!added && player instanceof ServerPlayer serverPlayer) {
                serverPlayer.sendSystemMessage(Component.translatable("multibed.message.limit_reached"));
            }
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        List<BedEntry> available = collectAvailableBeds(player);
        if (!available.isEmpty()) {
            PacketDistributor.sendToPlayer(player, new OpenSelectionPayload(available));
        }
    }

    /**
     * Iterates over a copy because invalid beds are removed from the live list during the loop.
     * The check does not load chunks, so a bed in an unloaded chunk is UNLOADED and still offered.
     * A loaded chunk whose block is no longer a bed, or a position outside the world bounds, drops
     * the entry. Beds in a dimension the server lacks are skipped but kept.
     */
    private static List<BedEntry> collectAvailableBeds(ServerPlayer player) {
        MultiBedData beds = data(player);
        List<BedEntry> available = new ArrayList<>();
        for (BedEntry bed : List.copyOf(beds.getBeds())) {
            ServerLevel level = player.getServer().getLevel(bed.level());
            if (level == null) {
                continue;
            }
            BedStatus status = checkBed(level, bed.pos(), false);
            if (status == BedStatus.INVALID) {
                beds.remove(bed.level(), bed.pos());
                continue;
            }
            available.add(bed);
        }
        return available;
    }

    /**
     * Validates a bed sent back from the client before remembering it. The request is matched
     * against the saved list by dimension and position only, so its name is not compared, yet the
     * requested entry itself is what gets stored. Any status other than VALID rejects the choice;
     * INVALID also deletes the saved entry.
     */
    public static void selectBed(ServerPlayer player, BedEntry requested) {
        if (requested == null) {
            return;
        }
        MultiBedData beds = data(player);
        boolean owned = beds.getBeds().stream()
                .anyMatch(b -> b.level().equals(requested.level()) && b.pos().equals(requested.pos()));
        if (!owned) {
            player.sendSystemMessage(Component.translatable("multibed.message.bed_not_saved"));
            return;
        }
        ServerLevel target = player.getServer().getLevel(requested.level());
        if (target == null) {
            player.sendSystemMessage(Component.translatable("multibed.message.dimension_unavailable"));
            return;
        }
        BedStatus status = checkBed(target, requested.pos(), true);
        if (status == BedStatus.INVALID) {
            beds.remove(requested.level(), requested.pos());
            player.sendSystemMessage(Component.translatable("multibed.message.invalid_bed"));
            return;
        }
        if (status != BedStatus.VALID) {
            player.sendSystemMessage(Component.translatable("multibed.message.bed_unavailable"));
            return;
        }
        SELECTED.put(player.getUUID(), requested);
    }

    /**
     * Drops any pending choice; harmless when there is none.
     */
    public static void clearSelectedBed(ServerPlayer player) {
        SELECTED.remove(player.getUUID());
    }

    @SubscribeEvent
    public static void onRespawnPosition(PlayerRespawnPositionEvent event) {
        // Respawns after the End fight return before the removal below, so they keep the default
        // destination and do not use up the selection.
        if (event.isFromEndFight() || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // A selection applies to the next respawn only.
        BedEntry selected = SELECTED.remove(player.getUUID());
        if (selected == null) {
            return;
        }
        // Each failure below sends a message and returns without touching the event, so the player
        // falls back to the normal respawn position.
        ServerLevel target = player.getServer().getLevel(selected.level());
        if (target == null) {
            player.sendSystemMessage(Component.translatable("multibed.message.dimension_unavailable"));
            return;
        }
        // Checked again with chunk loading, since the bed may have been broken between selection
        // and respawn.
        BedStatus status = checkBed(target, selected.pos(), true);
        if (status != BedStatus.VALID) {
            if (status == BedStatus.INVALID) {
                data(player).remove(selected.level(), selected.pos());
                player.sendSystemMessage(Component.translatable("multibed.message.invalid_bed"));
            } else {
                player.sendSystemMessage(Component.translatable("multibed.message.bed_unavailable"));
            }
            return;
        }
        BlockPos bedPos = selected.pos();
        Direction bedDirection = BedBlock.getBedOrientation(target, bedPos);
        // A null facing is treated like a missing bed, and the saved entry is dropped.
        if (bedDirection == null) {
            data(player).remove(selected.level(), selected.pos());
            player.sendSystemMessage(Component.translatable("multibed.message.invalid_bed"));
            return;
        }
        // Searches around the bed, using its facing and the player's yaw, for a spot a
        // player-sized entity can stand in; when none exists the selection is already spent but
        // the saved entry stays.
        Optional<Vec3> safePosition = BedBlock.findStandUpPosition(EntityType.PLAYER, target, bedPos,
                bedDirection, player.getYRot());
        if (safePosition.isEmpty()) {
            player.sendSystemMessage(Component.translatable("multibed.message.no_safe_position"));
            return;
        }
        // Zero velocity leaves the player still on arrival, the current rotation is kept, and
        // DO_NOTHING adds no post-transition action.
        event.setDimensionTransition(new DimensionTransition(target, safePosition.get(), Vec3.ZERO,
                player.getYRot(), player.getXRot(), false, DimensionTransition.DO_NOTHING));
    }

    @SubscribeEvent
    public static void onRightClickBed(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        if (!player.isShiftKeyDown() || event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        BlockState state = event.getLevel().getBlockState(event.getPos());
        if (!(state.getBlock() instanceof BedBlock)) {
            return;
        }
        // Only the server looks up the saved list and cancels; a bed not in the player's list
        // keeps its normal interaction.
        if (event.getLevel().isClientSide()) {
            return;
        }
        data(player).find(event.getLevel().dimension(), event.getPos()).ifPresent(bed -> {
            event.setCanceled(true);
            if (player instanceof ServerPlayer serverPlayer) {
                // A null name is sent as an empty string because the payload's string codec cannot
                // write null.
                PacketDistributor.sendToPlayer(serverPlayer, new OpenRenamePayload(bed.level(), bed.pos(),
                        bed.name() == null ? "" : bed.name()));
            }
        });
    }

    /**
     * Applies a name requested by the client. The position must already be in this player's saved
     * list or the request is refused with the no_permission message. The bed is then checked with
     * chunk loading, as in selectBed. The sanitized name, possibly null, is passed to rename as
     * is, and the confirmation shows the generic bed label in that case.
     */
    public static void renameBed(ServerPlayer player, ResourceKey<Level> level, BlockPos pos, String rawName) {
        MultiBedData beds = data(player);
        if (beds.find(level, pos).isEmpty()) {
            player.sendSystemMessage(Component.translatable("multibed.message.no_permission"));
            return;
        }
        ServerLevel target = player.getServer().getLevel(level);
        if (target == null) {
            player.sendSystemMessage(Component.translatable("multibed.message.dimension_unavailable"));
            return;
        }
        BedStatus status = checkBed(target, pos, true);
        if (status == BedStatus.INVALID) {
            beds.remove(level, pos);
            player.sendSystemMessage(Component.translatable("multibed.message.invalid_bed"));
            return;
        }
        if (status != BedStatus.VALID) {
            player.sendSystemMessage(Component.translatable("multibed.message.bed_unavailable"));
            return;
        }
        String name = BedEntry.sanitizeName(rawName);
        beds.rename(level, pos, name);
        player.sendSystemMessage(Component.translatable("multibed.message.renamed",
                name == null ? Component.translatable("multibed.screen.bed").getString() : name));
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        SELECTED.remove(event.getEntity().getUUID());
    }

    /**
     * Classifies a saved position: out-of-bounds positions are INVALID at once. With loadChunk
     * set, an unloaded chunk is loaded synchronously, and a load failure is logged and returned as
     * UNAVAILABLE instead of thrown. Example: a bed in an unloaded chunk is UNLOADED at death,
     * where collectAvailableBeds passes false, but can be VALID at selection, where true forces
     * the load.
     */
    private static BedStatus checkBed(ServerLevel level, BlockPos pos, boolean loadChunk) {
        if (!level.isInWorldBounds(pos)) {
            return BedStatus.INVALID;
        }
        if (loadChunk && !level.hasChunkAt(pos)) {
            try {
                level.getChunkAt(pos);
            } catch (RuntimeException exception) {
                LOGGER.warn("Could not load saved bed chunk at {} in dimension {}", pos, level.dimension().location(), exception);
                return BedStatus.UNAVAILABLE;
            }
        }
        // Covers both the no-load case and a load that still left the chunk absent.
        if (!level.hasChunkAt(pos)) {
            return BedStatus.UNLOADED;
        }
        // Only a loaded chunk is inspected: any BedBlock is VALID, anything else INVALID.
        return level.getBlockState(pos).getBlock() instanceof BedBlock ? BedStatus.VALID : BedStatus.INVALID;
    }

    /**
     * UNLOADED and UNAVAILABLE mean the block could not be examined; callers delete the saved
     * entry on INVALID but never on these two.
     */
    private enum BedStatus {
        VALID, UNLOADED, INVALID, UNAVAILABLE
    }
}
