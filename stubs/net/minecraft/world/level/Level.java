// Stand-in for the Minecraft class of that name: placed blocks and loaded chunks of one dimension.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Set<Long> loadedChunks = new HashSet<>();

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    private static ResourceKey<Level> key(String path) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    /** Every level here is the integrated server's. */
    public boolean isClientSide() {
        return false;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, BlockState.AIR);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        getChunkAt(pos);
        blocks.put(pos, state);
    }

    public boolean hasChunkAt(BlockPos pos) {
        return loadedChunks.contains(chunk(pos));
    }

    /** Loads the 16×16 chunk holding pos. */
    public void getChunkAt(BlockPos pos) {
        // Only marks the chunk as loaded and returns nothing, where Minecraft returns the chunk
        // itself.
        loadedChunks.add(chunk(pos));
    }

    public void unloadChunk(BlockPos pos) {
        loadedChunks.remove(chunk(pos));
    }

    public boolean isInWorldBounds(BlockPos pos) {
        // Height is fixed at -64 to 320 for every dimension here; in Minecraft it comes from each
        // dimension's type, such as 0 to 256 in the nether.
        return pos.getY() >= -64 && pos.getY() < 320
            && pos.getX() >= -30_000_000 && pos.getX() < 30_000_000
            && pos.getZ() >= -30_000_000 && pos.getZ() < 30_000_000;
    }

    private static long chunk(BlockPos pos) {
        return ((long) (pos.getX() >> 4) << 32) | ((pos.getZ() >> 4) & 0xFFFFFFFFL);
    }
}
