// Stand-in for Minecraft's crafting grid.
package net.minecraft.world.inventory;

import java.util.stream.IntStream;

import net.minecraft.world.Container;
import net.minecraft.world.item.crafting.CraftingInput;

public class CraftingContainer extends Container {

    public CraftingContainer(int size) {
        super(size);
    }

    public CraftingInput asCraftInput() {
        // Keeps all slots; Minecraft trims empty edges.
        return new CraftingInput(IntStream.range(0, getContainerSize()).mapToObj(this::getItem).toList());
    }
}
