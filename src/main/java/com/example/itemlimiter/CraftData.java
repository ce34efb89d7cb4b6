/*
 * Stores, per world, how many times each item has been crafted and any per-item limit set at
 * runtime, in the overworld's saved data under one name. Both maps are keyed by the item's
 * registry id string and written to two compound tags, and every mutator marks the data dirty so
 * the game saves it. Limits resolve by checking the override map first and the config map second.
 */
package com.example.itemlimiter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.saveddata.SavedData;

/** Crafts per item, persisted once per world in the overworld's data storage. */
public class CraftData extends SavedData {

    private static final String NAME = "itemlimiter_crafted";

    private final Map<String, Integer> counts = new HashMap<>();
    /** Per-item limit overrides set at runtime by admins; these win over the config. */
    private final Map<String, Integer> limitOverrides = new HashMap<>();

    public static CraftData get(MinecraftServer server) {
        // Returns the instance already held by the storage, or loads it from disk with load, or
        // creates an empty one.
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(CraftData::new, CraftData::load, DataFixTypes.LEVEL), NAME);
    }

    private static CraftData load(CompoundTag tag, HolderLookup.Provider registries) {
        CraftData data = new CraftData();
        // A missing compound reads as empty, so a world without saved data starts with no counts
        // and no overrides.
        CompoundTag crafted = tag.getCompound("crafted");
        for (String key : crafted.getAllKeys()) {
            data.counts.put(key, crafted.getInt(key));
        }
        CompoundTag limits = tag.getCompound("limitOverrides");
        for (String key : limits.getAllKeys()) {
            data.limitOverrides.put(key, limits.getInt(key));
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        CompoundTag crafted = new CompoundTag();
        counts.forEach(crafted::putInt);
        tag.put("crafted", crafted);
        CompoundTag limits = new CompoundTag();
        limitOverrides.forEach(limits::putInt);
        tag.put("limitOverrides", limits);
        return tag;
    }

    private static String key(Item item) {
        return BuiltInRegistries.ITEM.getKey(item).toString();
    }

    /**
     * Items never crafted count as 0.
     */
    public int get(Item item) {
        return counts.getOrDefault(key(item), 0);
    }

    public void add(Item item, int amount) {
        // Adds without clamping, unlike set, which keeps counts at 0 or above.
        counts.merge(key(item), amount, Integer::sum);
        setDirty();
    }

    public void set(Item item, int amount) {
        counts.put(key(item), Math.max(0, amount));
        setDirty();
    }

    /** The effective limit for an item, including a runtime override if one is set. */
    public Integer getLimit(Item item) {
        String key = key(item);
        // Returns null when the item has neither an override nor a config entry, meaning
        // unlimited; an override of 0 still wins. Example: config mace=3 and an override of 5 give
        // 5.
        return limitOverrides.containsKey(key) ? limitOverrides.get(key) : Config.limits.get(item);
    }

    /** Every limited item, from the config plus any overrides added at runtime. */
    public Set<Item> getLimitedItems() {
        Set<Item> items = new HashSet<>(Config.limits.keySet());
        // Override keys whose item is not registered are skipped.
        for (String key : limitOverrides.keySet()) {
            ResourceLocation id = ResourceLocation.tryParse(key);
            if (id != null) {
                BuiltInRegistries.ITEM.getOptional(id).ifPresent(items::add);
            }
        }
        return items;
    }

    public void setLimit(Item item, int limit) {
        limitOverrides.put(key(item), Math.max(0, limit));
        setDirty();
    }

    /** Drops the runtime override, reverting to the config limit (if any). */
    public void clearLimit(Item item) {
        // Only marks dirty when an override was actually removed.
        if (limitOverrides.remove(key(item)) != null) {
            setDirty();
        }
    }
}
