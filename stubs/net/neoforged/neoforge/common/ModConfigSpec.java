// Stand-in for NeoForge's ModConfigSpec: values defined by path with comments and ranges, loaded from a TOML file
// (night-config). A missing, mistyped or out-of-range value takes its default; a missing file is written with
// defaults and comments.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    @Override
    public void load(Path file) {
        try {
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    CommentedConfig config = TomlFormat.instance().createParser().parse(reader);
                    // An existing file is only read: a missing or out-of-range value falls back to
                    // its default in memory, but the file is not rewritten, whereas NeoForge
                    // corrects and saves it.
                    values.forEach(value -> value.load(config.get(value.path)));
                }
                return;
            }
            CommentedConfig config = TomlFormat.newConfig(LinkedHashMap::new);
            for (ConfigValue<?> value : values) {
                config.set(value.path, value.defaultValue);
                config.setComment(value.path, value.comment);
                value.load(null);
            }
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                TomlFormat.instance().createWriter().write(config, writer);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not load config " + file, e);
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String path) {
            // A pending comment is not attached to the section here, so it carries over to the
            // next defined value; NeoForge's builder gives it to the section.
            currentPath.add(path);
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public Builder comment(String... comment) {
            this.comment = String.join("\n", comment);
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path(path), defaultValue, rangeComment(min, max),
                    raw -> raw instanceof Number n && n.longValue() >= min && n.longValue() <= max ? n.intValue() : null));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(path), defaultValue, rangeComment(min, max),
                    raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            String text = comment;
            comment = null;
            return add(new BooleanValue(path(path), defaultValue, text, raw -> raw instanceof Boolean b ? b : null));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(name);
            return path;
        }

        private String rangeComment(Object min, Object max) {
            String text = (comment == null ? "" : comment + "\n") + "Range: " + min + " ~ " + max;
            comment = null;
            return text;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(List<String> path, T defaultValue, String comment, Function<Object, T> reader) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.reader = reader;
        }

        void load(Object raw) {
            T read = reader.apply(raw);
            value = read == null ? defaultValue : read;
        }

        @Override
        public T get() {
            // Before load this returns the default, whereas NeoForge's value throws when read
            // before its config is loaded.
            return value == null ? defaultValue : value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer defaultValue, String comment, Function<Object, Integer> reader) {
            super(path, defaultValue, comment, reader);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Double defaultValue, String comment, Function<Object, Double> reader) {
            super(path, defaultValue, comment, reader);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean defaultValue, String comment, Function<Object, Boolean> reader) {
            super(path, defaultValue, comment, reader);
        }
    }
}
