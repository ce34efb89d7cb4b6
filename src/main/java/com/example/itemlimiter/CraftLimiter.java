package com.example.itemlimiter;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = ItemLimiter.MODID)
public class CraftLimiter {

    /** Crafts past the limit, per player, to be taken back on their next tick. */
    private static final Map<UUID, Map<Item, Integer>> pendingRevoke = new HashMap<>();

    private static boolean exempt(Player player) {
        return Config.EXEMPT_OPS.get() && player.hasPermissions(2);
    }

    private static void notify(ServerPlayer player, String msg) {
        if (Config.NOTIFY.get()) {
            player.displayClientMessage(Component.literal(msg), true);
        }
    }

    /**
     * Takes back items from crafts that went past the limit, then clears the result
     * slot of the open crafting menu when its output item has reached its server-wide limit.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Exempt ops skip revocation as well, so anything queued before they became exempt stays
        // queued.
        if (exempt(player)) return;

        // Runs before the menu check so queued removals happen whatever screen is open.
        revokePending(player);

        AbstractContainerMenu menu = player.containerMenu;
        // Only the crafting table and the player inventory grid.
        if (!(menu instanceof CraftingMenu) && !(menu instanceof InventoryMenu)) return;

        // The cast holds because both menu types checked above are RecipeBookMenus.
        Slot result = menu.getSlot(((RecipeBookMenu<?, ?>) menu).getResultSlotIndex());
        ItemStack preview = result.getItem();
        if (preview.isEmpty()) return;

        CraftData data = CraftData.get(player.server);
        Integer limit = data.getLimit(preview.getItem());
        if (limit == null) return;

        // Clearing the preview slot each tick stops shift-click and normal takes at the limit. A
        // single craft can still go through between ticks, which onCrafted catches.
        if (data.get(preview.getItem()) >= limit) {
            result.set(ItemStack.EMPTY);
            menu.broadcastChanges();
            notify(player, "Craft limit reached: only " + limit + " "
                    + preview.getItem().getDescription().getString() + " can be crafted on this server.");
        }
    }

    /** Counts crafts and schedules revocation of anything past the limit. */
    @SubscribeEvent
    public static void onCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (exempt(player)) return;

        ItemStack output = resolveCraftedStack(player, event.getCrafting(), event.getInventory());
        // Leaves the craft uncounted, since there is no item to count it against.
        if (output == null) return; // event was empty and we cannot identify the recipe
        Item item = output.getItem();

        CraftData data = CraftData.get(player.server);
        Integer limit = data.getLimit(item);
        if (limit == null) return;

        // A count already at the limit means this craft is extra. It is queued and not counted, so
        // the count never goes past the limit through crafting.
        if (data.get(item) >= limit) {
            // Over the limit: schedule the craft's output for removal on the next tick.
            pendingRevoke.computeIfAbsent(player.getUUID(), id -> new HashMap<>()).merge(item, output.getCount(), Integer::sum);
        } else {
            data.add(item, 1);
            notify(player, item.getDescription().getString() + " crafted: "
                    + data.get(item) + "/" + limit + " on this server.");
        }
    }

    /**
     * The crafted stack from the event, or, when the event's stack is empty, the
     * result of the crafting recipe matching the grid.
     */
    private static ItemStack resolveCraftedStack(ServerPlayer player, ItemStack crafted, Container craftSlots) {
        if (!crafted.isEmpty()) return crafted;
        if (craftSlots instanceof CraftingContainer crafting) {
            CraftingInput input = crafting.asCraftInput();
            Optional<RecipeHolder<CraftingRecipe>> recipe = player.level().getRecipeManager()
                    .getRecipeFor(RecipeType.CRAFTING, input, player.level());
            // Falls back to assembling the matching recipe, so the item is known even when the
            // event stack has already been taken.
            return recipe.map(r -> r.value().assemble(input, player.level().registryAccess()))
                    .orElse(null);
        }
        return null;
    }

    /** Removes the items from crafts that were past the limit. */
    private static void revokePending(ServerPlayer player) {
        // Removed first, so each queued batch is handled once even if some items can no longer be
        // found.
        Map<Item, Integer> pending = pendingRevoke.remove(player.getUUID());
        if (pending == null) return;

        Inventory inv = player.getInventory();
        for (Map.Entry<Item, Integer> e : pending.entrySet()) {
            int remaining = e.getValue();
            // Take from the inventory first, then from the stack on the cursor.
            for (int i = 0; i < inv.getContainerSize() && remaining > 0; i++) {
                ItemStack stack = inv.getItem(i);
                if (stack.is(e.getKey())) {
                    // split takes at most the stack's count. For example, 3 owed and a stack of 2
                    // leaves 1 to take from later slots or the cursor.
                    remaining -= stack.split(Math.min(remaining, stack.getCount())).getCount();
                }
            }
            ItemStack carried = player.containerMenu.getCarried();
            // Anything still owed after the cursor is dropped; it is never retried.
            if (remaining > 0 && carried.is(e.getKey())) {
                carried.shrink(Math.min(remaining, carried.getCount()));
            }
        }
        player.containerMenu.broadcastChanges();
        notify(player, "Craft limit reached - the extra item was removed.");
    }
}
