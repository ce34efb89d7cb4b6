// Stand-in for Minecraft's registries: the item registry and its items.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {

    public static final BuiltInRegistries ITEM = new BuiltInRegistries();

    private final Map<ResourceLocation, Item> items = new HashMap<>();

    private BuiltInRegistries() {
        // Only seven items are registered.
        for (String name : List.of("Mace", "Heavy Core", "Breeze Rod", "Diamond Sword", "Diamond", "Stick", "Oak Planks")) {
            items.put(new ResourceLocation("minecraft", name.toLowerCase(Locale.ROOT).replace(' ', '_')), new Item(name));
        }
    }

    public ResourceLocation getKey(Item item) {
        // Unregistered items throw here; Minecraft returns the registry's default key.
        return items.entrySet().stream().filter(e -> e.getValue() == item).findFirst().orElseThrow().getKey();
    }

    public Optional<Item> getOptional(ResourceLocation id) {
        return Optional.ofNullable(items.get(id));
    }
}
