// Stand-in for Minecraft's crafting recipe (shapeless).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record CraftingRecipe(List<Item> ingredients, Item result, int count) {

    /**
     * Compares items exactly; Minecraft's ingredients can also match item tags.
     */
    public boolean matches(CraftingInput input) {
        List<Item> missing = new ArrayList<>(ingredients);
        for (ItemStack stack : input.items()) {
            if (!stack.isEmpty() && !missing.remove(stack.getItem())) return false;
        }
        return missing.isEmpty();
    }

    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        return new ItemStack(result, count);
    }
}
