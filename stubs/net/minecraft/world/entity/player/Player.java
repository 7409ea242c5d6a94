// Stand-in for the Minecraft class of that name.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    protected Player(Level level, Vec3 position) {
        super(level, position);
    }
}
