// Stand-in for Minecraft's item stack.
package net.minecraft.world.item;

public class ItemStack {

    /**
     * Empty uses a null item here, where Minecraft uses air.
     */
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        return item;
    }

    public boolean is(Item item) {
        return !isEmpty() && this.item == item;
    }

    public int getCount() {
        return count;
    }

    public ItemStack split(int n) {
        int taken = Math.min(n, count);
        count -= taken;
        return new ItemStack(item, taken);
    }

    public void shrink(int n) {
        count -= n;
    }
}
