// Stand-in for Minecraft's server level; it has no registry access to hand on.
package net.minecraft.server.level;

import java.nio.file.Path;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel {

    /**
     * Each level owns its own recipe manager here; Minecraft's is the server's.
     */
    private final RecipeManager recipeManager = new RecipeManager();
    private final DimensionDataStorage dataStorage;

    public ServerLevel(Path world) {
        dataStorage = new DimensionDataStorage(world.resolve("data"));
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public HolderLookup.Provider registryAccess() {
        return null;
    }
}
