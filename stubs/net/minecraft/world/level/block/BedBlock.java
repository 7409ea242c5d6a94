// Stand-in for the Minecraft class of that name: a one-block bed.
package net.minecraft.world.level.block;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class BedBlock extends Block {
    /** The bed's facing, or null where no bed stands. */
    public static Direction getBedOrientation(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return state.getBlock() instanceof BedBlock ? state.facing() : null;
    }

    /** The bottom centre of the first horizontal neighbour with air at feet and head. */
    public static Optional<Vec3> findStandUpPosition(EntityType<?> type, Level level, BlockPos pos, Direction facing,
            float yRot) {
        for (Direction direction : Direction.values()) {
            BlockPos feet = new BlockPos(pos.getX() + direction.getStepX(), pos.getY(), pos.getZ() + direction.getStepZ());
            BlockPos head = new BlockPos(feet.getX(), feet.getY() + 1, feet.getZ());
            if (level.getBlockState(feet).isAir() && level.getBlockState(head).isAir()) {
                return Optional.of(new Vec3(feet.getX() + 0.5, feet.getY(), feet.getZ() + 0.5));
            }
        }
        return Optional.empty();
    }
}
