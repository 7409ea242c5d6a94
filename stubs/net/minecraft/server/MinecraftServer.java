// Stand-in for the Minecraft class of that name: the integrated server's levels and its respawn.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerRespawnPositionEvent;

public class MinecraftServer {
    public static final Vec3 WORLD_SPAWN = new Vec3(0.5, 64, 0.5);

    private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();

    public ServerLevel addLevel(ResourceKey<Level> dimension) {
        return levels.computeIfAbsent(dimension, key -> new ServerLevel(this, key));
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    /**
     * What PERFORM_RESPAWN does: the player's state starts afresh, and the respawn position event
     * may replace the game's own transition to the overworld's world spawn.
     */
    public void respawn(ServerPlayer player) {
        player.copyAttachmentsOnDeath();
        DimensionTransition own = new DimensionTransition(getLevel(Level.OVERWORLD), WORLD_SPAWN, Vec3.ZERO, 0, 0,
            false, DimensionTransition.DO_NOTHING);
        DimensionTransition transition = NeoForge.EVENT_BUS.post(new PlayerRespawnPositionEvent(player, own, false))
            .getDimensionTransition();
        player.teleportTo(transition.newLevel(), transition.pos(), transition.yRot(), transition.xRot());
        transition.postDimensionTransition().onTransition(player);
        System.out.println("Respawned in " + transition.newLevel().dimension().location() + " at " + transition.pos());
    }
}
