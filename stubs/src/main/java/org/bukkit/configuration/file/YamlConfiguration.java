package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.*;
import java.util.Map;

import org.bukkit.configuration.Configuration;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for a YAML configuration file, through SnakeYAML. */
public class YamlConfiguration extends Configuration {
    // A missing file gives an empty configuration
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader in = Files.newBufferedReader(file.toPath())) {
            Map<String, Object> values = new Yaml().load(in);
            if (values != null)
                config.values.putAll(values);
        } catch (IOException e) {
        }
        return config;
    }

    public void save(String path) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Unlike Bukkit, missing parent folders are not created before writing.
        try (Writer out = Files.newBufferedWriter(Paths.get(path))) {
            new Yaml(options).dump(values, out);
        }
    }
}
