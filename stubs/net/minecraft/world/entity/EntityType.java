// Stand-in for the Minecraft class of that name.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;

public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>();

    private EntityType() {
    }
}
