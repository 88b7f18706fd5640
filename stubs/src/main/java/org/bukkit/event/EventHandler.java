package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the mark of an event handler method. */
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
    EventPriority priority();
}
