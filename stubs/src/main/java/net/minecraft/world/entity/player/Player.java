// Stand-in for Minecraft's player.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;

public class Player {

    public AbstractContainerMenu containerMenu = new InventoryMenu();
    private final Inventory inventory = new Inventory();
    private final UUID uuid = UUID.randomUUID();
    private final ServerLevel level;
    /**
     * Fixed when the player is created here; Minecraft takes it from the server's op list.
     */
    private final int permissionLevel;

    public Player(ServerLevel level, int permissionLevel) {
        this.level = level;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermissions(int level) {
        return permissionLevel >= level;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public UUID getUUID() {
        return uuid;
    }

    public ServerLevel level() {
        return level;
    }
}
