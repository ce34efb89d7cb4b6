/*
 * Declares the mod's server config (per-item craft limits, an op exemption flag and a notification
 * flag) and keeps a parsed item-to-limit map in sync with it. The load and reload handlers
 * re-parse the raw string list into the volatile limits map that the rest of the mod reads.
 */
package com.example.itemlimiter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = ItemLimiter.MODID, bus = EventBusSubscriber.Bus.MOD)
public class Config {

    /**
     * Values are registered on this builder in field order, so SPEC must stay declared after every
     * value it should include.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * The validator only checks for an "=", so malformed counts or ids get through here and are
     * dropped later during parsing.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> CRAFT_LIMITS = BUILDER
            .comment(
                    "Server-wide craft limits. Format: \"modid:item=count\".",
                    "Once the item has been crafted <count> times on the server, nobody can craft it anymore.",
                    "The limit counts crafts (one use of a recipe), not items in the output stack.")
            .defineListAllowEmpty("craftLimits", List.of("minecraft:mace=3"), () -> "minecraft:mace=3",
                    o -> o instanceof String s && s.contains("="));

    public static final ModConfigSpec.BooleanValue EXEMPT_OPS = BUILDER
            .comment("Ops (permission level 2+) can craft past the limit, and their crafts are not counted.")
            .define("exemptOps", false);

    public static final ModConfigSpec.BooleanValue NOTIFY = BUILDER
            .comment("Show an action bar message to the player when a craft is counted or denied.")
            .define("notifyPlayers", true);

    public static final ModConfigSpec SPEC = BUILDER.build();

    /** Parsed view of CRAFT_LIMITS, rebuilt whenever the config loads/reloads. */
    public static volatile Map<Item, Integer> limits = Map.of();

    @SubscribeEvent
    static void onLoad(ModConfigEvent.Loading event) {
        // Only reacts when the event is for this spec, not for another config of the mod.
        if (event.getConfig().getSpec() == SPEC) {
            rebuild();
        }
    }

    @SubscribeEvent
    static void onReload(ModConfigEvent.Reloading event) {
        if (event.getConfig().getSpec() == SPEC) {
            rebuild();
        }
    }

    private static void rebuild() {
        Map<Item, Integer> parsed = new HashMap<>();
        for (String entry : CRAFT_LIMITS.get()) {
            // Splits at the first "=" only, so "minecraft:mace=3" gives "minecraft:mace" and "3".
            String[] parts = entry.split("=", 2);
            if (parts.length != 2) continue;
            try {
                // Negative counts are kept as 0, and when one item appears twice the later entry
                // wins.
                int count = Integer.parseInt(parts[1].trim());
                ResourceLocation id = ResourceLocation.tryParse(parts[0].trim());
                if (id == null) continue;
                // Unknown items are skipped.
                BuiltInRegistries.ITEM.getOptional(id)
                        .ifPresent(item -> parsed.put(item, Math.max(0, count)));
            } catch (NumberFormatException ignored) {
                // Bad entry, the rest of the list still applies.
            }
        }
        // Swaps in a whole immutable map at once, so readers never see a half-built one; until the
        // first load the map is empty and nothing is limited.
        limits = Map.copyOf(parsed);
    }
}
