/*
 * Adds an op-only /craftlimiter command for inspecting and changing craft limits at runtime. Each
 * subcommand resolves the item id against the item registry, then reads or writes the world's
 * CraftData, whose overrides take priority over the config list. Handlers return 1 on success and
 * 0 when the item is unknown or, for list, when nothing is limited.
 */
package com.example.itemlimiter;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = ItemLimiter.MODID)
public class LimiterCommands {

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // The permission check on the root applies to every subcommand; reset writes a count of 0
        // through the same path as count, and integer(0) rejects negative limits and counts before
        // any handler runs.
        event.getDispatcher().register(Commands.literal("craftlimiter")
                .requires(s -> s.hasPermission(2))
                .then(Commands.literal("list")
                        .executes(LimiterCommands::list))
                .then(Commands.literal("reset")
                        .then(Commands.argument("item", ResourceLocationArgument.id())
                                .executes(ctx -> setCount(ctx, 0))))
                .then(Commands.literal("set")
                        .then(Commands.argument("item", ResourceLocationArgument.id())
                                .then(Commands.argument("limit", IntegerArgumentType.integer(0))
                                        .executes(ctx -> setLimit(ctx, IntegerArgumentType.getInteger(ctx, "limit"))))))
                .then(Commands.literal("count")
                        .then(Commands.argument("item", ResourceLocationArgument.id())
                                .then(Commands.argument("crafted", IntegerArgumentType.integer(0))
                                        .executes(ctx -> setCount(ctx, IntegerArgumentType.getInteger(ctx, "crafted"))))))
                .then(Commands.literal("reset-limit")
                        .then(Commands.argument("item", ResourceLocationArgument.id())
                                .executes(LimiterCommands::resetLimit))));
    }

    /**
     * The limited set is rebuilt by each getLimitedItems call, which here runs up to three times.
     */
    private static int list(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack src = ctx.getSource();
        CraftData data = CraftData.get(src.getServer());
        if (data.getLimitedItems().isEmpty()) {
            // Sent without broadcasting to other ops, since it only reads data; the setters pass
            // true so their changes are shown to other ops.
            src.sendSuccess(() -> Component.literal("No craft limits configured."), false);
            return 0;
        }
        data.getLimitedItems().forEach(item -> {
            String id = BuiltInRegistries.ITEM.getKey(item).toString();
            // Shows crafts so far against the effective limit, e.g. "minecraft:mace: 2/3 crafted".
            int used = data.get(item);
            int limit = data.getLimit(item);
            src.sendSuccess(() -> Component.literal(id + ": " + used + "/" + limit + " crafted"), false);
        });
        return data.getLimitedItems().size();
    }

    private static int setCount(CommandContext<CommandSourceStack> ctx, int value) {
        CommandSourceStack src = ctx.getSource();
        ResourceLocation id = ResourceLocationArgument.getId(ctx, "item");
        // An id that parses but names no registered item ends the command with a failure and
        // result 0.
        Item item = BuiltInRegistries.ITEM.getOptional(id).orElse(null);
        if (item == null) {
            src.sendFailure(Component.literal("Unknown item: " + id));
            return 0;
        }
        // Negative values cannot reach here because of the integer(0) argument, and set also
        // clamps to 0.
        CraftData.get(src.getServer()).set(item, value);
        src.sendSuccess(() -> Component.literal("Crafted count of " + id + " set to " + value), true);
        return 1;
    }

    private static int setLimit(CommandContext<CommandSourceStack> ctx, int limit) {
        CommandSourceStack src = ctx.getSource();
        ResourceLocation id = ResourceLocationArgument.getId(ctx, "item");
        Item item = BuiltInRegistries.ITEM.getOptional(id).orElse(null);
        if (item == null) {
            src.sendFailure(Component.literal("Unknown item: " + id));
            return 0;
        }
        // Stores an override in CraftData, so it replaces any config limit for this world until
        // reset-limit clears it; a limit of 0 blocks all further crafts.
        CraftData.get(src.getServer()).setLimit(item, limit);
        src.sendSuccess(() -> Component.literal("Craft limit of " + id + " set to " + limit), true);
        return 1;
    }

    private static int resetLimit(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack src = ctx.getSource();
        ResourceLocation id = ResourceLocationArgument.getId(ctx, "item");
        Item item = BuiltInRegistries.ITEM.getOptional(id).orElse(null);
        if (item == null) {
            src.sendFailure(Component.literal("Unknown item: " + id));
            return 0;
        }
        CraftData.get(src.getServer()).clearLimit(item);
        // After clearing, the effective limit falls back to the config map, so that is what gets
        // reported; null means the item is now unlimited.
        Integer configLimit = Config.limits.get(item);
        if (configLimit == null) {
            src.sendSuccess(() -> Component.literal("Craft limit override cleared for " + id
                    + "; the item is no longer limited."), true);
        } else {
            src.sendSuccess(() -> Component.literal("Craft limit override cleared for " + id
                    + "; config limit is " + configLimit), true);
        }
        return 1;
    }
}
