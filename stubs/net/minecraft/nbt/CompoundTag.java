// Stand-in for the Minecraft class of that name. Strings and ints are kept as plain values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    @Override
    public int getId() {
        return TAG_COMPOUND;
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void put(String key, Tag value) {
        values.put(key, value);
    }

    /**
     * Only the exact type id matches here, whereas Minecraft's contains also accepts 99 for any
     * numeric tag type.
     */
    public boolean contains(String key, int type) {
        return idOf(values.get(key)) == type;
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public int getInt(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public ListTag getList(String key, int elementType) {
        return values.get(key) instanceof ListTag list && list.holds(elementType) ? list : new ListTag();
    }

    private static int idOf(Object value) {
        if (value instanceof Tag tag) {
            return tag.getId();
        }
        return value instanceof String ? TAG_STRING : value instanceof Integer ? TAG_INT : 0;
    }
}
