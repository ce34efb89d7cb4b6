// Stand-in for Minecraft's player inventory screen.
package net.minecraft.world.inventory;

import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;

public class InventoryMenu extends RecipeBookMenu<CraftingInput, CraftingRecipe> {
}
