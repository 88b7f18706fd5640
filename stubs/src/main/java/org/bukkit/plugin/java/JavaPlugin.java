package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

/** Stand-in for the plugin base class; its config is config.yml in the data folder. */
public abstract class JavaPlugin {
    private Server server;
    private Logger logger;
    private File configFile;
    private YamlConfiguration config;

    public void init(Server server, Logger logger, File dataFolder) {
        this.server = server;
        this.logger = logger;
        configFile = new File(dataFolder, "config.yml");
    }

    public void onEnable() {}

    public void onDisable() {}

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    public Logger getLogger() { return logger; }

    public Server getServer() { return server; }

    public YamlConfiguration getConfig() {
        if (config == null)
            reloadConfig();
        return config;
    }

    /**
     * Unlike Bukkit, no defaults from the bundled config.yml are attached, so a key missing from
     * the file reads as null, not the bundled value.
     */
    public void reloadConfig() { config = YamlConfiguration.loadConfiguration(configFile); }

    public void saveConfig() {
        try {
            getConfig().save(configFile.getPath());
        } catch (IOException e) {
            logger.severe(e.toString());
        }
    }

    // Writes the config.yml bundled in the jar, unless the file is there
    public void saveDefaultConfig() {
        try {
            configFile.getAbsoluteFile().getParentFile().mkdirs();
            if (!configFile.exists())
                Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), configFile.toPath());
        } catch (IOException e) {
            logger.severe(e.toString());
        }
    }
}
