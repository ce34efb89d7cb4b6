// Stand-in for Minecraft's saved data storage, in <world>/data; there are no registries to hand on.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {

    private final Map<String, SavedData> cache = new HashMap<>();
    private final Path folder;

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            Path file = folder.resolve(n + ".dat");
            if (!Files.exists(file)) return factory.constructor().get();
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                // Reads a Java-serialized CompoundTag and hands on null registries, where
                // Minecraft reads compressed NBT and passes the level's registry lookup.
                return factory.deserializer().apply((CompoundTag) in.readObject(), null);
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void save() throws IOException {
        Files.createDirectories(folder);
        for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
            if (!entry.getValue().isDirty()) continue;
            try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(folder.resolve(entry.getKey() + ".dat")))) {
                out.writeObject(entry.getValue().save(new CompoundTag(), null));
            }
        }
    }
}
