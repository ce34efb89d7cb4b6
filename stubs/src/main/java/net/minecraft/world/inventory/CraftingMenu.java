// Stand-in for Minecraft's crafting table screen.
package net.minecraft.world.inventory;

import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;

public class CraftingMenu extends RecipeBookMenu<CraftingInput, CraftingRecipe> {
}
