// Stand-in for Minecraft's server-side player.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    public final MinecraftServer server;
    private final String name;

    public ServerPlayer(MinecraftServer server, String name, int permissionLevel) {
        super(server.overworld(), permissionLevel);
        this.server = server;
        this.name = name;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        // Prints to stdout, ignoring the action-bar flag.
        System.out.println("[" + name + "] " + message.getString());
    }
}
