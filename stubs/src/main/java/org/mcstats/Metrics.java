package org.mcstats;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the plugin statistics client: it sends nothing. */
public class Metrics {
    public Metrics(JavaPlugin plugin) throws IOException {}

    public void start() {}
}
