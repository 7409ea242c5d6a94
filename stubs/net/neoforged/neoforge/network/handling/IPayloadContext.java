// Stand-in for the NeoForge interface of that name.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    /** There is one thread, so the work runs at once. */
    default void enqueueWork(Runnable task) {
        task.run();
    }
}
