// Stand-in for the Minecraft class of that name.
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;

public final class ByteBufCodecs {
    /** The byte length, then the UTF-8 bytes. */
    public static final StreamCodec<FriendlyByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, text) -> {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The length is a four-byte int with no limit, where Minecraft writes a VarInt and caps
        // the text at 32767 characters.
        buf.unwrap().writeInt(bytes.length).writeBytes(bytes);
    }, buf -> {
        byte[] bytes = new byte[buf.unwrap().readInt()];
        buf.unwrap().readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    });

    private ByteBufCodecs() {
    }

    /** The count, then each element. */
    public static <B extends FriendlyByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> StreamCodec.of((buf, values) -> {
            buf.unwrap().writeInt(values.size());
            values.forEach(value -> codec.encode(buf, value));
        }, buf -> {
            int count = buf.unwrap().readInt();
            List<V> values = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                values.add(codec.decode(buf));
            }
            return values;
        });
    }
}
