// Stand-in for Minecraft's crafting menu base.
package net.minecraft.world.inventory;

public abstract class RecipeBookMenu<I, R> extends AbstractContainerMenu {

    public int getResultSlotIndex() {
        return 0;
    }
}
