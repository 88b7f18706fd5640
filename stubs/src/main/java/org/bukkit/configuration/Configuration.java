package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Stand-in for a configuration: top-level keys and their values. */
public class Configuration {
    protected final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * Dotted paths stay single top-level keys here, unlike Bukkit's nested sections.
     */
    public Object get(String path) { return values.get(path); }

    public void set(String path, Object value) { values.put(path, value); }

    public String getString(String path) { return getString(path, null); }

    public String getString(String path, String def) { return values.get(path) == null ? def : values.get(path).toString(); }

    public Set<String> getKeys(boolean deep) { return values.keySet(); }
}
