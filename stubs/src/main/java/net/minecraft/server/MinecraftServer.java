// Stand-in for a NeoForge dedicated server and its players.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class MinecraftServer {

    private final IEventBus modBus = BusBuilder.builder().build();
    private final IEventBus gameBus = BusBuilder.builder().build();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final Map<String, ServerPlayer> players = new HashMap<>();
    private final List<ModConfig> configs = new ArrayList<>();
    private final Path world;
    private final ServerLevel overworld;

    private MinecraftServer(Path world) {
        this.world = world;
        overworld = new ServerLevel(world);
    }

    /**
     * Unlike a real server, main takes only a world folder, loads mods and configs once, then
     * reads console lines until end of input or stop, saving data only at that end.
     */
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "world"));
        server.loadMods();
        server.loadConfigs(false);
        server.gameBus.post(new RegisterCommandsEvent(server.commands));
        server.run(new BufferedReader(new InputStreamReader(System.in)));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    private void loadMods() throws Exception {
        ClassLoader loader = MinecraftServer.class.getClassLoader();
        URL url = loader.getResource("META-INF/neoforge.mods.toml");
        Path root = Path.of(url.toURI()).getParent().getParent();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(file -> file.toString().endsWith(".class")).toList();
        }
        for (Config mod : new TomlParser().parse(url).<List<Config>>get("mods")) {
            String modId = mod.get("modId");
            ModContainer container = new ModContainer(modId, configs);
            for (Path file : files) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, loader);
                Mod entry = type.getAnnotation(Mod.class);
                if (entry != null && entry.value().equals(modId)) {
                    type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
                }
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId)) {
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : gameBus).register(type);
                }
            }
        }
    }

    private void loadConfigs(boolean reload) {
        for (ModConfig config : configs) {
            Path file = world.resolve("serverconfig").resolve(config.fileName());
            // A missing file is read as an empty config instead of being created as NeoForge does.
            config.getSpec().load(new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING));
            modBus.post(reload ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
        }
    }

    private void run(BufferedReader console) throws IOException {
        for (String line; (line = console.readLine()) != null && !line.equals("stop"); ) {
            String[] words = line.split(" ");
            try {
                switch (words[0]) {
                    case "join" -> players.put(words[1],
                            new ServerPlayer(this, words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0));
                    case "craft" -> craft(players.get(words[1]), words[2],
                            words.length > 3 ? Integer.parseInt(words[3]) : 1);
                    case "inv" -> {
                        Inventory inventory = players.get(words[1]).getInventory();
                        StringBuilder held = new StringBuilder(words[1] + " holds:");
                        for (int i = 0; i < inventory.getContainerSize(); i++) {
                            ItemStack stack = inventory.getItem(i);
                            if (!stack.isEmpty()) held.append(" " + stack.getCount() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
                        }
                        System.out.println(held);
                    }
                    case "reload" -> loadConfigs(true);
                    default -> {
                        // Lines starting with / run as the console; Name: /command lines run as
                        // that player.
                        ServerPlayer player = line.startsWith("/") ? null
                                : Objects.requireNonNull(players.get(words[0].replace(":", "")), "Unknown console line: " + line);
                        commands.execute(line.substring(line.indexOf('/') + 1), new CommandSourceStack(this, player));
                    }
                }
            } catch (RuntimeException e) {
                System.out.println(e.getMessage());
            }
        }
        overworld.getDataStorage().save();
    }

    /** One craft is a click onto the cursor; more are one shift-click, each result moved to the inventory before its event. */
    private void craft(ServerPlayer player, String id, int n) {
        CraftingRecipe recipe = RecipeManager.RECIPES.stream()
                .filter(r -> BuiltInRegistries.ITEM.getKey(r.result()).equals(ResourceLocation.tryParse(id))).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No recipe makes " + id));
        CraftingContainer grid = new CraftingContainer(9);
        int size = recipe.ingredients().size();
        for (int i = 0; i < size; i++) grid.setItem(i, new ItemStack(recipe.ingredients().get(i), n));
        CraftingMenu menu = new CraftingMenu();
        player.containerMenu = menu;
        Slot result = menu.getSlot(menu.getResultSlotIndex());
        Runnable refill = () -> result.set(recipe.matches(grid.asCraftInput())
                ? recipe.assemble(grid.asCraftInput(), overworld.registryAccess()) : ItemStack.EMPTY);
        refill.run();
        tick();
        while (!result.getItem().isEmpty()) {
            ItemStack taken = result.getItem();
            if (n == 1) menu.setCarried(taken); else player.getInventory().add(taken);
            gameBus.post(new PlayerEvent.ItemCraftedEvent(player, taken, grid));
            for (int i = 0; i < size; i++) grid.getItem(i).shrink(1);
            refill.run();
        }
        // Players tick only before and after each craft here, not twenty times a second.
        tick();
        player.getInventory().add(menu.getCarried());
        player.containerMenu = new InventoryMenu();
    }

    private void tick() {
        players.values().forEach(player -> gameBus.post(new PlayerTickEvent.Post(player)));
    }
}
