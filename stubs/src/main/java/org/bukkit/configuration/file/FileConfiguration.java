// Stand-in for Bukkit's FileConfiguration: YAML with dotted paths, falling back to its defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private Map<String, Object> data = new LinkedHashMap<>();
    private FileConfiguration defaults;
    private boolean copyDefaults;

    public FileConfiguration load(InputStream in) {
        Map<String, Object> map = new Yaml().load(in);
        data = map == null ? new LinkedHashMap<>() : map;
        return this;
    }

    public void save(File file) throws IOException {
        if (copyDefaults && defaults != null) {
            copy(defaults.data, data);
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer out = Files.newBufferedWriter(file.toPath())) {
            new Yaml(options).dump(data, out);
        }
    }

    /** Copies the keys that {@code to} lacks. */
    @SuppressWarnings("unchecked")
    private static void copy(Map<String, Object> from, Map<String, Object> to) {
        for (Map.Entry<String, Object> e : from.entrySet()) {
            Object have = to.get(e.getKey());
            if (have == null) {
                to.put(e.getKey(), e.getValue() instanceof Map ? new LinkedHashMap<>((Map<String, Object>) e.getValue()) : e.getValue());
            } else if (have instanceof Map && e.getValue() instanceof Map) {
                copy((Map<String, Object>) e.getValue(), (Map<String, Object>) have);
            }
        }
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public FileConfiguration options() {
        return this;
    }

    public FileConfiguration copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    public Object get(String path) {
        Object value = data;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public boolean getBoolean(String path) {
        // A non-Boolean value stored under the path gives false here, whereas Bukkit's getBoolean
        // then falls back to the default's boolean.
        return get(path) instanceof Boolean b && b;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> map = data;
        for (int i = 0; i < keys.length - 1; i++) {
            map = (Map<String, Object>) map.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
        }
        // Setting null stores a null entry, which get treats as absent, whereas Bukkit's set with
        // null removes the key.
        map.put(keys[keys.length - 1], value);
    }
}
