// Stand-in for Minecraft's command source: the console (no player, level 4) or a player.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(MinecraftServer server, ServerPlayer player) {

    public boolean hasPermission(int level) {
        return player == null ? level <= 4 : player.hasPermissions(level);
    }

    public MinecraftServer getServer() {
        return server;
    }

    /**
     * Broadcast flag ignored here.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        if (player == null) System.out.println(message.get().getString()); else player.displayClientMessage(message.get(), false);
    }

    public void sendFailure(Component message) {
        // Failures print like successes, without Minecraft's red styling.
        sendSuccess(() -> message, false);
    }
}
