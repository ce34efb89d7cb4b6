// Stand-in for Minecraft's crafting grid contents.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record CraftingInput(List<ItemStack> items) {
}
