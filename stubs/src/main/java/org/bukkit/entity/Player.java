package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.command.CommandSender;

/** Stand-in for a player: holds a permission only when op; messages are printed with the name. */
public class Player implements CommandSender {
    private final String name;
    private final boolean op;
    private final PrintStream out;

    public Player(String name, boolean op, PrintStream out) {
        this.name = name;
        this.op = op;
        this.out = out;
    }

    public boolean hasPermission(String permission) { return op; }

    public void sendMessage(String message) { out.println("[to " + name + "] " + message); }
}
