// Stand-in for Minecraft's recipe types.
package net.minecraft.world.item.crafting;

public enum RecipeType {
    CRAFTING
}
