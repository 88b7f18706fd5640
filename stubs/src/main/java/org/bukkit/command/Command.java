package org.bukkit.command;

import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for a command that a plugin declares in its plugin.yml. */
public class Command {
    private final String name;
    private final Map<String, String> properties;
    private final JavaPlugin owner;

    public Command(String name, Map<String, String> properties, JavaPlugin owner) {
        this.name = name;
        this.properties = properties;
        this.owner = owner;
    }

    public String getName() { return name; }

    public String getPermission() { return properties.get("permission"); }

    public String getPermissionMessage() { return properties.get("permission-message"); }

    public String getUsage() { return properties.get("usage"); }

    /**
     * Unlike Bukkit's PluginCommand, this calls the plugin without first testing the command's
     * permission.
     */
    public boolean execute(CommandSender sender, String label, String[] args) { return owner.onCommand(sender, this, label, args); }
}
