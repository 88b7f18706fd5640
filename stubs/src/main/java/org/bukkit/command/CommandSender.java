package org.bukkit.command;

/** Stand-in for whoever types a command: the console or a player. */
public interface CommandSender {
    boolean hasPermission(String permission);

    void sendMessage(String message);
}
