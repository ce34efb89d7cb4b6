// Stand-in for Minecraft's item type.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class Item {

    private final Component description;

    public Item(String name) {
        // Literal name; Minecraft uses translation keys.
        description = Component.literal(name);
    }

    public Component getDescription() {
        return description;
    }
}
