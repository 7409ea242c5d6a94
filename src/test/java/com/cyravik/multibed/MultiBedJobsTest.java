/*
 * Plays each feature through MultiBedExample commands and through payloads sent with
 * PacketDistributor. Each test checks the player's saved beds, chat, position and the text the
 * open screen draws. Every test builds a fresh example and so a fresh server and player, while the
 * mod registration and the Minecraft client singleton carry over between tests. run never clears
 * chat, so a chat assertion sees every message since that game began.
 */
package com.cyravik.multibed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyravik.multibed.data.BedEntry;
import com.cyravik.multibed.data.MultiBedData;
import com.cyravik.multibed.example.MultiBedExample;
import com.cyravik.multibed.network.RenameBedPayload;
import com.cyravik.multibed.network.SelectBedPayload;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerRespawnPositionEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** Each job played through the example host, as a user plays it. */
class MultiBedJobsTest {
    /**
     * A bed at (10, 64, -3) facing north; the next command uses it to set the spawn there and so
     * save it.
     */
    private static final String SAVE_BED = "bed 10 64 -3 north";
    private static final String USE_BED = "use 10 64 -3";

    private static MultiBedExample play(String... commands) {
        return play(new MultiBedExample(), commands);
    }

    private static MultiBedExample play(MultiBedExample game, String... commands) {
        for (String command : commands) {
            game.run(command);
        }
        return game;
    }

    private static MultiBedData beds(MultiBedExample game) {
        return game.player().getData(MultiBedMod.PLAYER_BEDS);
    }

    /**
     * displayName gives the label the picker shows; a bed whose name is blank shows its
     * coordinates, as the last test checks.
     */
    private static List<String> names(MultiBedExample game) {
        return beds(game).getBeds().stream().map(BedEntry::displayName).toList();
    }

    /**
     * Picker rows are the bracketed buttons for beds still named "Bed …".
     */
    private static List<String> rows(MultiBedExample game) {
        return game.screenLines().stream().filter(line -> line.startsWith("[Bed")).toList();
    }

    /**
     * Resolves the translation key, so messages are compared without fixing their wording here.
     */
    private static String text(String key) {
        return Component.translatable(key).getString();
    }

    /**
     * Sends the same packet as the death screen's Respawn button, without any screen.
     */
    private static void respawn() {
        Minecraft.getInstance().getConnection().send(
            new ServerboundClientCommandPacket(ServerboundClientCommandPacket.Action.PERFORM_RESPAWN));
    }

    private static void assertAtWorldSpawn(MultiBedExample game) {
        assertEquals(Level.OVERWORLD, game.player().level().dimension());
        assertEquals(MinecraftServer.WORLD_SPAWN, game.player().position());
    }

    @Test
    void settingSpawnAtABedSavesItUnderTheNextName() {
        // Using the first bed again at the end adds no third entry.
        MultiBedExample game = play(SAVE_BED, USE_BED, "bed 5 64 5 south", "use 5 64 5", USE_BED);
        assertEquals(List.of("Bed 1", "Bed 2"), names(game));
    }

    @Test
    void deathShowsThePickerInsteadOfTheDeathScreenOnlyWithSavedBeds() {
        // With no saved beds the ordinary death screen stays.
        assertEquals(List.of("You Died!", "[Respawn]"), play("die").screenLines());
        MultiBedExample game = play(SAVE_BED, USE_BED, "go the_nether", "bed 5 70 5 east", "use 5 70 5", "die");
        assertEquals(List.of("Choose where to respawn", "Pick one of your saved beds",
            "[Bed 1  ·  Overworld  ·  10, 64, -3]", "[Bed 2  ·  The Nether  ·  5, 70, 5]", "[Respawn normally]"),
            game.screenLines());
    }

    @Test
    void pickingABedRespawnsBesideItInItsLevelAndKeepsTheBeds() {
        // The bed is saved in the nether, then the player goes back to the overworld and dies
        // there before picking it.
        MultiBedExample game = play("go the_nether", "bed 5 70 5 east", "use 5 70 5", "go overworld", "die", "click Bed 1");
        assertEquals(Level.NETHER, game.player().level().dimension());
        // The bed is at (5, 70, 5); (5.5, 70, 4.5) is the centre of block (5, 70, 4), one block
        // north.
        assertEquals(new Vec3(5.5, 70, 4.5), game.player().position());
        assertNull(Minecraft.getInstance().screen);
        assertEquals(List.of("Bed 1"), names(game));
    }

    @Test
    void respawnNormallyAndEscapeDropAnEarlierSelection() {
        for (String way : List.of("click Respawn normally", "key escape")) {
            MultiBedExample game = play(SAVE_BED, USE_BED, "go the_nether");
            // The selection is sent before dying, so respawning normally or pressing Escape must
            // discard it and land at world spawn.
            PacketDistributor.sendToServer(new SelectBedPayload(beds(game).getBeds().get(0)));
            play(game, "die", way);
            assertAtWorldSpawn(game);
            assertNull(Minecraft.getInstance().screen);
        }
    }

    @Test
    void nextAndPreviousTurnThePages() {
        MultiBedExample game = new MultiBedExample();
        // Six beds with five rows a page leave only Bed 6, at x = 5, on page 2.
        for (int x = 0; x < 6; x++) {
            play(game, "bed " + x + " 64 0 north", "use " + x + " 64 0");
        }
        play(game, "die");
        assertEquals(5, rows(game).size());
        assertTrue(game.screenLines().containsAll(List.of("Page 1 / 2", "[Next]")));
        play(game, "click Next");
        assertEquals(List.of("[Bed 6  ·  Overworld  ·  5, 64, 0]"), rows(game));
        assertTrue(game.screenLines().containsAll(List.of("Page 2 / 2", "[Previous]")));
        play(game, "click Previous");
        assertTrue(rows(game).get(0).startsWith("[Bed 1 "));
    }

    @Test
    void sneakUsingASavedBedRenamesIt() {
        MultiBedExample game = play(SAVE_BED, USE_BED, "sneak-use 10 64 -3");
        // Sneak-using a saved bed opens a field holding its current name.
        assertTrue(game.screenLines().contains("> Bed 1"));
        play(game, "type Home", "click Save");
        assertEquals(List.of("Home"), names(game));
        assertEquals(List.of("Bed renamed to Home."), game.player().chat());
        // Enter saves as Save does, and Cancel leaves "Attic" unchanged.
        play(game, "sneak-use 10 64 -3", "type Attic", "key enter", "sneak-use 10 64 -3", "type Cellar", "click Cancel");
        assertEquals(List.of("Attic"), names(game));
        play(game, "die");
        // The first row comes after the title and subtitle lines.
        assertEquals("[Attic  ·  Overworld  ·  10, 64, -3]", game.screenLines().get(2));
    }

    @Test
    void loggingOutDropsASelection() {
        MultiBedExample game = play(SAVE_BED, USE_BED, "go the_nether");
        PacketDistributor.sendToServer(new SelectBedPayload(beds(game).getBeds().get(0)));
        play(game, "quit");
        respawn();
        assertAtWorldSpawn(game);
    }

    @Test
    void savingNeedsABedInALoadedChunkAndStopsAtTheLimit() {
        // Using a spot with no bed saves nothing, and neither does a bed whose chunk is unloaded.
        MultiBedExample game = play("use 3 64 3", "bed 40 64 40 north");
        game.player().level().unloadChunk(new BlockPos(40, 64, 40));
        play(game, "use 40 64 40");
        assertEquals(List.of(), names(game));
        // One bed more than the limit; only that last save is refused.
        for (int x = 0; x <= MultiBedData.MAX_BEDS; x++) {
            play(game, "bed " + x + " 70 0 north", "use " + x + " 70 0");
        }
        assertEquals(MultiBedData.MAX_BEDS, names(game).size());
        // Chat holds only the limit message, so successful saves post nothing.
        assertEquals(List.of(text("multibed.message.limit_reached")), game.player().chat());
    }

    @Test
    void deathDropsBrokenBedsAndKeepsUnloadedOnes() {
        // Bed 1 is replaced by a plain block and Bed 2's chunk is unloaded; dying drops the first
        // and keeps the second.
        MultiBedExample game = play(SAVE_BED, USE_BED, "bed 100 64 100 north", "use 100 64 100", "block 10 64 -3");
        game.player().level().unloadChunk(new BlockPos(100, 64, 100));
        play(game, "die");
        assertEquals(List.of("[Bed 2  ·  Overworld  ·  100, 64, 100]"), rows(game));
        assertEquals(List.of("Bed 2"), names(game));
    }

    @Test
    void selectingRefusesUnsavedBedsAndMissingDimensions() {
        MultiBedExample game = play(SAVE_BED);
        // The bed was placed but never used, so it is not saved.
        PacketDistributor.sendToServer(new SelectBedPayload(new BedEntry(Level.OVERWORLD, new BlockPos(10, 64, -3), null)));
        ResourceKey<Level> gone = ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("gone", "away"));
        beds(game).addOrUpdate(new BedEntry(gone, new BlockPos(0, 64, 0), "Lost"));
        // The earlier bed was never saved, so index 0 is the "Lost" bed in a dimension the server
        // lacks.
        PacketDistributor.sendToServer(new SelectBedPayload(beds(game).getBeds().get(0)));
        assertEquals(List.of(text("multibed.message.bed_not_saved"), text("multibed.message.dimension_unavailable")),
            game.player().chat());
    }

    @Test
    void respawnChecksThePickedBedAgain() {
        MultiBedExample game = play(SAVE_BED, USE_BED);
        PacketDistributor.sendToServer(new SelectBedPayload(beds(game).getBeds().get(0)));
        // The selected bed is broken after selecting and before respawning.
        play(game, "block 10 64 -3", "go the_nether");
        respawn();
        assertAtWorldSpawn(game);
        assertEquals(List.of(), names(game));
        assertEquals(List.of(text("multibed.message.invalid_bed")), game.player().chat());

        // Blocks on all four sides of (10, 64, -3) leave nowhere to stand: the bed is kept, but
        // the player goes to world spawn.
        game = play(SAVE_BED, USE_BED, "block 10 64 -4", "block 10 64 -2", "block 9 64 -3", "block 11 64 -3",
            "go the_nether", "die", "click Bed 1");
        assertAtWorldSpawn(game);
        assertEquals(List.of("Bed 1"), names(game));
        assertEquals(List.of(text("multibed.message.no_safe_position")), game.player().chat());
    }

    @Test
    void aRespawnAfterTheEndFightKeepsTheSelection() {
        MultiBedExample game = play(SAVE_BED, USE_BED);
        PacketDistributor.sendToServer(new SelectBedPayload(beds(game).getBeds().get(0)));
        ServerLevel overworld = game.player().getServer().getLevel(Level.OVERWORLD);
        DimensionTransition own = new DimensionTransition(overworld, MinecraftServer.WORLD_SPAWN, Vec3.ZERO, 0, 0,
            false, DimensionTransition.DO_NOTHING);
        // The true flag marks a respawn after the End fight; that event must get its transition
        // back unchanged and leave the selection for the later respawn.
        assertEquals(own, NeoForge.EVENT_BUS.post(new PlayerRespawnPositionEvent(game.player(), own, true)).getDimensionTransition());
        respawn();
        // The centre of block (10, 64, -4), one north of the saved bed.
        assertEquals(new Vec3(10.5, 64, -3.5), game.player().position());
    }

    @Test
    void renamingRefusesUnsavedBedsAndTurnsABlankNameIntoTheDefaultLabel() {
        MultiBedExample game = play(SAVE_BED, USE_BED);
        // No bed is saved at (1, 64, 1), so this rename is refused.
        PacketDistributor.sendToServer(new RenameBedPayload(Level.OVERWORLD, new BlockPos(1, 64, 1), "Mine"));
        PacketDistributor.sendToServer(new RenameBedPayload(Level.OVERWORLD, new BlockPos(10, 64, -3), "   "));
        // A blank name trims to none, so the label falls back to the coordinates.
        assertEquals(List.of("Bed 10, 64, -3"), names(game));
        assertEquals(List.of(text("multibed.message.no_permission"), "Bed renamed to Bed."), game.player().chat());
    }
}
