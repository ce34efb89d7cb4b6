// Stand-in for Minecraft's recipe manager and its recipes.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;

public class RecipeManager {

    public static final List<CraftingRecipe> RECIPES = List.of(
            new CraftingRecipe(List.of(item("heavy_core"), item("breeze_rod")), item("mace"), 1),
            new CraftingRecipe(List.of(item("diamond"), item("diamond"), item("stick")), item("diamond_sword"), 1),
            new CraftingRecipe(List.of(item("oak_planks"), item("oak_planks")), item("stick"), 4));

    private static Item item(String path) {
        return BuiltInRegistries.ITEM.getOptional(new ResourceLocation("minecraft", path)).orElseThrow();
    }

    /**
     * Type and level are ignored; only the three fixed recipes above are searched, never data-pack
     * recipes.
     */
    public Optional<RecipeHolder<CraftingRecipe>> getRecipeFor(RecipeType type, CraftingInput input, ServerLevel level) {
        return RECIPES.stream().filter(recipe -> recipe.matches(input)).findFirst().map(RecipeHolder::new);
    }
}
