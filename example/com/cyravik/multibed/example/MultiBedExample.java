/*
 * Plays the multibed mod without a game window by doing what the loader and the game would do. It
 * builds an integrated server with the overworld, the nether and the end and one player joined to
 * the client, then turns typed commands into block changes, NeoForge events and screen input. Mod
 * registration happens once per JVM, but each instance gets its own server and player. The open
 * screen lives on the shared Minecraft singleton.
 */
package com.cyravik.multibed.example;

import com.cyravik.multibed.MultiBedMod;
import com.cyravik.multibed.client.ClientEvents;
import com.cyravik.multibed.event.MultiBedEvents;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.PlayerSetSpawnEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Does the host's part, loader and game, around the mod, and lets a user play it by typed
 * commands, one a line.
 */
public final class MultiBedExample {
    /**
     * Printed at start, for an unknown command and for any command whose arguments fail to parse.
     */
    private static final String HELP = "Commands: go <dimension>, bed <x> <y> <z> <facing>, block <x> <y> <z>, "
        + "use <x> <y> <z>, sneak-use <x> <y> <z>, die, click <text>, type <text>, key enter|escape, where, quit";
    /**
     * These key codes go to Screen.keyPressed, whose Escape check compares against the same 256.
     */
    private static final int KEY_ENTER = 257;
    private static final int KEY_ESCAPE = 256;
    /**
     * Static because NeoForge.EVENT_BUS is JVM-wide and the tests build many instances, which must
     * share one registration.
     */
    private static boolean modLoaded;

    private final ServerPlayer player;

    /** A fresh integrated server with the three levels and one player, joined to the client. */
    public MultiBedExample() {
        // Runs first, so the handlers are on the bus before this instance posts any event.
        loadMod();
        MinecraftServer server = new MinecraftServer();
        ServerLevel overworld = server.addLevel(Level.OVERWORLD);
        server.addLevel(Level.NETHER);
        server.addLevel(Level.END);
        player = new ServerPlayer(overworld, MinecraftServer.WORLD_SPAWN);
        Minecraft.getInstance().join(player);
    }

    /** What the loader does, once per JVM. */
    private static synchronized void loadMod() {
        if (modLoaded) {
            return;
        }
        // The mod registers on this fresh bus in its constructor, so RegisterPayloadHandlersEvent
        // must be posted after it for its payload handlers to be set up.
        IEventBus modBus = BusBuilder.builder().build();
        new MultiBedMod(modBus);
        modBus.post(new RegisterPayloadHandlersEvent());
        NeoForge.EVENT_BUS.register(MultiBedEvents.class);
        NeoForge.EVENT_BUS.register(ClientEvents.class);
        modLoaded = true;
    }

    public static void main(String[] args) throws IOException {
        MultiBedExample example = new MultiBedExample();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println(HELP);
        String line = input.readLine();
        // Stops at end of input or when run returns false after quit.
        while (line != null && example.run(line.trim())) {
            example.player.chat().forEach(message -> System.out.println("[Chat] " + message));
            // Clearing after printing means each command shows only the chat it caused.
            example.player.chat().clear();
            example.screenLines().forEach(text -> System.out.println("  | " + text));
            line = input.readLine();
        }
        // End of input leaves as quit does.
        if (line == null) {
            example.run("quit");
        }
    }

    public ServerPlayer player() {
        return player;
    }

    /** Runs one command; false once the player has left. */
    public boolean run(String line) {
        String[] words = line.split("\\s+");
        // Everything after the first space, so "click Respawn normally" gives "Respawn normally"
        // while words still serves the positional commands.
        String rest = line.indexOf(' ') < 0 ? "" : line.substring(line.indexOf(' ') + 1);
        try {
            switch (words[0]) {
                case "go" -> go(rest);
                // The fifth word is upper-cased into a Direction, so "north" gives NORTH; an
                // unknown name throws IllegalArgumentException, caught below.
                case "bed" -> player.level().setBlock(pos(words),
                    new BlockState(new BedBlock(), Direction.valueOf(words[4].toUpperCase(Locale.ROOT))));
                // A plain block with no facing, used to replace, and so break, a bed.
                case "block" -> player.level().setBlock(pos(words), new BlockState(new Block(), null));
                case "use", "sneak-use" -> use(pos(words), words[0].equals("sneak-use"));
                case "die" -> die();
                case "click" -> click(rest);
                case "type" -> type(rest);
                case "key" -> key(rest);
                case "where" -> System.out.println("In " + player.level().dimension().location() + " at " + player.position());
                case "quit" -> {
                    NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                    return false;
                }
                default -> System.out.println(HELP);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException exception) {
            System.out.println(HELP);
        }
        return true;
    }

    /** The open screen as drawn: its texts, each button's label in brackets. */
    public List<String> screenLines() {
        Screen screen = Minecraft.getInstance().screen;
        if (screen == null) {
            return List.of();
        }
        GuiGraphics graphics = new GuiGraphics();
        // GuiGraphics collects each drawn string in drawing order, so rendering once yields the
        // screen's text.
        screen.render(graphics, 0, 0, 0);
        return graphics.lines();
    }

    private static BlockPos pos(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private void go(String name) {
        ResourceLocation id = ResourceLocation.tryParse(name);
        // tryParse gives null for a malformed id, and a bare "the_nether" takes the minecraft
        // namespace; any level other than the three added is also null.
        ServerLevel level = id == null ? null : player.getServer().getLevel(ResourceKey.create(Registries.DIMENSION, id));
        if (level == null) {
            System.out.println("No such dimension: " + name);
        } else {
            // Only the level changes: coordinates and rotation carry over.
            player.teleportTo(level, player.position(), player.getYRot(), player.getXRot());
        }
    }

    /** As the game uses a block: unless a handler took the click, a bed sets the spawn there. */
    private void use(BlockPos pos, boolean sneaking) {
        // Shift is held only while the event is posted, so handlers can tell a sneak-use; it is
        // reset afterwards.
        player.setShiftKeyDown(sneaking);
        Level level = player.level();
        boolean canceled = NeoForge.EVENT_BUS.post(
            new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos)).isCanceled();
        // A canceled click sets no spawn, and a non-bed block never does.
        if (!canceled && level.getBlockState(pos).getBlock() instanceof BedBlock) {
            NeoForge.EVENT_BUS.post(new PlayerSetSpawnEvent(player, level.dimension(), pos));
        }
        player.setShiftKeyDown(false);
    }

    private void die() {
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(player));
        // setScreen first posts ScreenEvent.Opening, and a canceled event leaves the death screen
        // unopened; with saved beds the tests see the bed picker in its place.
        Minecraft.getInstance().setScreen(new DeathScreen());
    }

    private void click(String label) {
        Screen screen = Minecraft.getInstance().screen;
        // A prefix match where the first button in widget order wins, so "Bed 1" picks "[Bed 1  ·
        // Overworld  ·  …]".
        Optional<Button> button = screen == null ? Optional.empty() : screen.children().stream()
            .filter(widget -> widget instanceof Button && widget.getMessage().getString().startsWith(label))
            .map(Button.class::cast)
            .findFirst();
        button.ifPresentOrElse(Button::onPress, () -> System.out.println("No button starts with: " + label));
    }

    private void type(String text) {
        Screen screen = Minecraft.getInstance().screen;
        if (screen == null || !(screen.getFocused() instanceof EditBox field)) {
            System.out.println("No text field has focus.");
            return;
        }
        // The field is emptied first so the typed text replaces the old value. Each UTF-16 unit
        // then goes through screen.charTyped to the focused widget.
        field.setValue("");
        text.chars().forEach(character -> screen.charTyped((char) character, 0));
    }

    private void key(String name) {
        int keyCode = switch (name) {
            case "enter" -> KEY_ENTER;
            case "escape" -> KEY_ESCAPE;
            // run catches this and prints HELP.
            default -> throw new IllegalArgumentException(name);
        };
        Screen screen = Minecraft.getInstance().screen;
        // With no screen open the key press does nothing.
        if (screen != null) {
            screen.keyPressed(keyCode, 0, 0);
        }
    }
}
