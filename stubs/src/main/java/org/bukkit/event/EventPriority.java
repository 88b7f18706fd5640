package org.bukkit.event;

/** Stand-in for the order in which event handlers run. */
public enum EventPriority {
    LOWEST
}
