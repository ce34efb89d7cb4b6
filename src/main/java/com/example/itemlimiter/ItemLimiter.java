/*
 * Mod entry point, which registers the server config spec with the mod container so Config
 * receives its load and reload events.
 */
package com.example.itemlimiter;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod(ItemLimiter.MODID)
public class ItemLimiter {

    public static final String MODID = "itemlimiter";

    public ItemLimiter(IEventBus modBus, ModContainer container) {
        // Event handlers register themselves via @EventBusSubscriber.
        container.registerConfig(ModConfig.Type.SERVER, Config.SPEC);
    }
}
