// Stand-in for NeoForge's config spec, checked by night-config's ConfigSpec.
package net.neoforged.neoforge.common;

import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.ConfigSpec;

public class ModConfigSpec {

    private final ConfigSpec spec = new ConfigSpec();
    private Config values;

    public void load(Config file) {
        spec.correct(file);
        values = file;
    }

    public static class Builder {

        private final ModConfigSpec spec = new ModConfigSpec();

        /**
         * Drops the text, where NeoForge attaches it to the next defined value.
         */
        public Builder comment(String... comment) {
            return this;
        }

        /**
         * The element supplier is ignored here; NeoForge keeps it for new list entries.
         */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            spec.spec.defineList(path, defaultValue, elementValidator);
            return new ConfigValue<>(spec, path);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            spec.spec.define(path, defaultValue);
            return new BooleanValue(spec, path);
        }

        public ModConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T> {

        private final ModConfigSpec spec;
        private final String path;

        ConfigValue(ModConfigSpec spec, String path) {
            this.spec = spec;
            this.path = path;
        }

        public T get() {
            return spec.values.get(path);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ModConfigSpec spec, String path) {
            super(spec, path);
        }
    }
}
