// Stand-in for the Minecraft class of that name.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(Level level, Vec3 position) {
        super(level, position);
    }
}
