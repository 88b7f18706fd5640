/*
 * Runs a Bukkit plugin that holds a whitelist message in a public static field. It loads the
 * message from the plugin config and turns &-style color codes into chat colors, both on enable
 * and on the reload command. The whitelistmessage command can reload that value from file, or
 * replace it with text joined from its arguments and save it to the config key whitelist-message.
 * onEnable must run first, because it fills the config, logger and message before it registers the
 * listener.
 */
package net.belrato.whitelistmessage;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.belrato.utils.StringUtilities;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

public class WhitelistMessage extends JavaPlugin {
    public static Logger logger;
    public static String whitelistMessage;

    Configuration config;

    WhitelistMessagePlayerListener playerListener;

    public void onEnable() {
        loadWhitelistMessageConfig();
        playerListener = new WhitelistMessagePlayerListener();
        // Assigned before any Log call, since Log reads this static field and has no logger until
        // onEnable runs.
        logger = this.getLogger();
        reloadWhitelistMessage();
        Bukkit.getPluginManager().registerEvents(playerListener, this);
        try {
            Metrics metrics = new Metrics(this);
            metrics.start();
        } catch (IOException e) {
            Log("Plugin metrics failed to submit");
        }
    }

    public void onDisable() {
        saveConfig();
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Checked before the command name, so a sender without permission gets the permission
        // message and true, which stops Bukkit from printing usage text.
        if (!sender.hasPermission(command.getPermission())) {
            sender.sendMessage(command.getPermissionMessage());
            return true;
        }
        if (command.getName().equalsIgnoreCase("whitelistmessage")) {
            if (args.length > 0) {
                if (args[0].equalsIgnoreCase("reload")) {
                    reloadWhitelistMessage();
                    if (sender instanceof Player) {
                        sender.sendMessage("[WhitelistMessage] Config reloaded!");
                    }
                    Log("Config reloaded!");
                }
                else if (args[0].equalsIgnoreCase("set")) {
                    if (args.length > 1) {
                        String message = "";
                        // Joins the words after set with single spaces, and trim drops the
                        // trailing one; for example, set &cNo entry gives &cNo entry before its
                        // colors are converted.
                        for (int i = 1; i < args.length; i++) {
                            message += args[i] + " ";
                        }
                        whitelistMessage = StringUtilities.replaceChatColors(message.trim());
                        if (sender instanceof Player) {
                            sender.sendMessage("[WhitelistMessage] Whitelist message set!");
                        }
                        Log("Whitelist message set!");
                        saveWhitelistMessageConfig();
                        return true;
                    } else
                        sender.sendMessage("[WhitelistMessage] Invalid argument.  Please provide a valid whitelist message. /whitelistmessage set <message>");
                }
                else if (args[0].equalsIgnoreCase("help")){
                    sender.sendMessage("[WhitelistMessage] You can reload the config from file using /whitelistmessage reload");
                    sender.sendMessage("You can set the whitelist message using /whitelistmessage set <message>");
                }
                // Every first argument ends here with true, including unknown ones; only an empty
                // argument list or another command name returns false, which makes Bukkit show the
                // usage.
                return true;
            }
        }
        return false;
    }

    private void loadWhitelistMessageConfig() {
        // Writes the bundled default config only when the loaded config has no top-level keys.
        if (getConfig().getKeys(false).isEmpty()) {
            saveDefaultConfig();
        }
        config = getConfig();
    }

    private void saveWhitelistMessageConfig() {
        config.set("whitelist-message", whitelistMessage);
        saveConfig();
    }

    private void reloadWhitelistMessage() {
        reloadConfig();
        config = getConfig();
        // Falls back to the built-in text when the key is missing, and converts colors again on
        // every reload.
        whitelistMessage = StringUtilities.replaceChatColors(config.getString("whitelist-message", "You are not white-listed on this server!"));
    }

    public static void Log(String msg) {
        logger.log(Level.INFO, msg);
    }
}
