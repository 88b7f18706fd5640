package org.bukkit.event.player;

/** Stand-in for the event fired when a player logs in. */
public class PlayerLoginEvent {
    /**
     * Bukkit's Result also has KICK_FULL, KICK_BANNED and KICK_OTHER.
     */
    public enum Result { ALLOWED, KICK_WHITELIST }

    private Result result;
    private String message;

    public PlayerLoginEvent(Result result, String message) { disallow(result, message); }

    public Result getResult() { return result; }

    public String getKickMessage() { return message; }

    public void disallow(Result result, String message) {
        this.result = result;
        this.message = message;
    }
}
