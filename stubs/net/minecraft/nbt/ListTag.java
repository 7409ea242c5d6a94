// Stand-in for the Minecraft class of that name.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> elements = new ArrayList<>();

    @Override
    public int getId() {
        return TAG_LIST;
    }

    public boolean add(Tag tag) {
        return elements.add(tag);
    }

    public int size() {
        return elements.size();
    }

    /**
     * An index out of range throws here, where Minecraft returns a new empty compound.
     */
    public CompoundTag getCompound(int index) {
        return elements.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    boolean holds(int elementType) {
        return elements.stream().allMatch(tag -> tag.getId() == elementType);
    }
}
