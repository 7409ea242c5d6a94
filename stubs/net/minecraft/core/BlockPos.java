// Stand-in for the Minecraft class of that name.
package net.minecraft.core;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record BlockPos(int x, int y, int z) {
    /**
     * Writes three ints; Minecraft's codec packs the position into one long.
     */
    public static final StreamCodec<FriendlyByteBuf, BlockPos> STREAM_CODEC = StreamCodec.of(
        (buf, pos) -> buf.unwrap().writeInt(pos.x).writeInt(pos.y).writeInt(pos.z),
        buf -> new BlockPos(buf.unwrap().readInt(), buf.unwrap().readInt(), buf.unwrap().readInt()));

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos immutable() {
        return this;
    }
}
