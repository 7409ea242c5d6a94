// Stand-in for the Minecraft class of that name: the client, in the same JVM as its integrated server.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public Screen screen;
    private ClientPacketListener connection;

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Null closes the screen; a screen opens at 640×360 unless a ScreenEvent.Opening handler cancels it. */
    public void setScreen(Screen next) {
        if (next != null && NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(next)).isCanceled()) {
            return;
        }
        screen = next;
        if (next != null) {
            next.init(this, 640, 360);
        }
    }

    /** There is one thread, so the task runs at once. */
    public void execute(Runnable task) {
        task.run();
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    /** Joins the integrated server as that player, with no screen open. */
    public void join(ServerPlayer player) {
        connection = new ClientPacketListener(player);
        screen = null;
    }
}
