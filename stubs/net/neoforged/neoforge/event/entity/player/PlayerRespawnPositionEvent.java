// Stand-in for the NeoForge class of that name.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.portal.DimensionTransition;

public class PlayerRespawnPositionEvent extends PlayerEvent {
    private final boolean fromEndFight;
    private DimensionTransition dimensionTransition;

    public PlayerRespawnPositionEvent(Player player, DimensionTransition dimensionTransition, boolean fromEndFight) {
        super(player);
        this.dimensionTransition = dimensionTransition;
        this.fromEndFight = fromEndFight;
    }

    public DimensionTransition getDimensionTransition() {
        return dimensionTransition;
    }

    public void setDimensionTransition(DimensionTransition dimensionTransition) {
        this.dimensionTransition = dimensionTransition;
    }

    public boolean isFromEndFight() {
        return fromEndFight;
    }
}
