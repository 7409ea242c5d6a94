// Stand-in for the Minecraft class of that name: a block and, for a bed, its facing.
package net.minecraft.world.level.block.state;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;

public record BlockState(Block block, Direction facing) {
    public static final BlockState AIR = new BlockState(new Block(), null);

    public Block getBlock() {
        return block;
    }

    public boolean isAir() {
        return this == AIR;
    }
}
