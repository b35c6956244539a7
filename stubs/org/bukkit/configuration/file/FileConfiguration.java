/* Stand-in for the Bukkit server API: nested sections under dotted paths, read and written as YAML. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {
    private static final Yaml YAML = new Yaml();
    private final Map<String, Object> values;
    private final Map<String, Object> defaults;

    public FileConfiguration(File file, InputStream defaults) {
        this.defaults = YAML.load(defaults);
        try {
            values = file.exists() ? YAML.load(Files.readString(file.toPath())) : new LinkedHashMap<>();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save(File file) {
        file.getParentFile().mkdirs();
        try {
            // SnakeYAML's default flow style writes nested maps inline, as {x: 0.0, y: 64.0, z:
            // 0.0}; Bukkit's YAML writer uses block style.
            Files.writeString(file.toPath(), YAML.dump(values));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfigurationOptions options() {
        return new FileConfigurationOptions(this);
    }

    void copyDefaults() {
        merge(defaults, values);
    }

    private static void merge(Map<String, Object> from, Map<String, Object> to) {
        from.forEach((key, value) -> {
            Object own = to.putIfAbsent(key, value);
            if (own instanceof Map && value instanceof Map) merge((Map<String, Object>) value, (Map<String, Object>) own);
        });
    }

    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = values;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.compute(keys[i], (key, old) -> old instanceof Map ? old : new LinkedHashMap<>());
        }
        if (value == null) section.remove(keys[keys.length - 1]);
        else section.put(keys[keys.length - 1], value);
    }

    /**
     * Reads only loaded or set values; Bukkit also falls back to the defaults here when they were
     * not copied in.
     */
    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }
}
