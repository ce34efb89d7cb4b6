// Stand-in for Minecraft's NBT compound tag.
package net.minecraft.nbt;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Java-serializable here, unlike Minecraft's tag, which is written as NBT.
 */
public class CompoundTag implements Serializable {

    private final Map<String, Object> tags = new HashMap<>();

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public int getInt(String key) {
        return tags.get(key) instanceof Integer value ? value : 0;
    }

    public void putInt(String key, int value) {
        tags.put(key, value);
    }

    public void put(String key, CompoundTag tag) {
        tags.put(key, tag);
    }
}
