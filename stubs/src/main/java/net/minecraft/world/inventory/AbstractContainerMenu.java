// Stand-in for Minecraft's container menu.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {

    private final List<Slot> slots = List.of(new Slot());
    private ItemStack carried = ItemStack.EMPTY;

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    /**
     * No-op here; Minecraft sends slot changes to clients.
     */
    public void broadcastChanges() {
    }
}
