/*
 * Exercises the plugin through org.bukkit.Server, with its message under whitelist-message and &
 * colour codes. start resets plugins/WhitelistMessage/config.yml and loads the plugin, run returns
 * and clears what was printed, and stored rereads a key from disk.
 */
package net.belrato.whitelistmessage;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class WhitelistMessageTest {
    static final File CONFIG = new File("plugins/WhitelistMessage/config.yml");
    /**
     * The whitelist-message text expected from the plugin's bundled config.yml, with its & code
     * not yet converted.
     */
    static final String BUNDLED = "&cYou are not white-listed on this server!";
    final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    Server server;

    // Starts the stand-in server with the plugin from the class path
    void start(String yaml) throws Exception {
        CONFIG.delete();
        CONFIG.getParentFile().mkdirs();
        if (yaml != null)
            write(yaml);
        server = new Server(new PrintStream(printed, true, "UTF-8"));
        server.load(getClass().getClassLoader());
    }

    void write(String yaml) throws IOException {
        Files.write(CONFIG.toPath(), yaml.getBytes("UTF-8"));
    }

    // Returns what the server printed since the last call
    String run(String... lines) throws Exception {
        for (String line : lines)
            server.dispatch(line);
        String text = printed.toString("UTF-8");
        printed.reset();
        return text;
    }

    Object stored(String key) {
        return YamlConfiguration.loadConfiguration(CONFIG).get(key);
    }

    @Test
    public void enableWritesTheBundledConfigOnlyWhenTheConfigHasNoKeys() throws Exception {
        start(null);
        // With no file, enable writes the bundled config, and the kick shows its text with &c
        // turned into §c.
        assertEquals("Steve login: KICK_WHITELIST, \u00a7cYou are not white-listed on this server!\n", run("login Steve"));
        assertEquals(BUNDLED, stored("whitelist-message"));
        // A file with any key is left as it is, so the key stays absent and the kick keeps the
        // server's own text.
        start("other: kept");
        assertNull(stored("whitelist-message"));
        assertTrue(run("login Steve").endsWith(", You are not white-listed on this server!\n"));
    }

    @Test
    public void kickShowsTheColouredMessageToPlayersNotWhitelisted() throws Exception {
        start("whitelist-message: '&aGo &zaway &C'");
        // Per the expected kick, only &a is converted: &z matches no ChatColor code and the
        // uppercase &C stays as typed.
        assertEquals("Alex login: ALLOWED\nSteve login: KICK_WHITELIST, \u00a7aGo &zaway &C\n", run("whitelist add Alex", "login Alex", "login Steve"));
    }

    @Test
    public void setSavesTheColouredMessageAndNeedsOne() throws Exception {
        start(null);
        String set = "[WhitelistMessage] Whitelist message set!\n";
        // The confirmation goes both to Alex and to the log, dispatch collapses the double space,
        // and the text is stored already coloured.
        assertEquals("[to Alex] " + set + set + "Steve login: KICK_WHITELIST, \u00a7cNo entry\n", run("op Alex", "as Alex whitelistmessage set &cNo  entry", "login Steve"));
        assertTrue(run("whitelistmessage set").startsWith("[WhitelistMessage] Invalid argument.  Please provide"));
        assertEquals("\u00a7cNo entry", stored("whitelist-message"));
    }

    @Test
    public void reloadAppliesAHandEdit() throws Exception {
        start(null);
        write("whitelist-message: '&eEdited'");
        assertEquals("[WhitelistMessage] Config reloaded!\nSteve login: KICK_WHITELIST, \u00a7eEdited\n", run("whitelistmessage reload", "login Steve"));
    }

    @Test
    public void helpShowsItsTwoLines() throws Exception {
        start(null);
        assertTrue(run("whitelistmessage help").matches("\\[WhitelistMessage\\] You can reload .*\nYou can set .*\n"));
    }

    @Test
    public void commandNeedsItsPermissionAndABareOneShowsTheUsage() throws Exception {
        start(null);
        // The refused set leaves the bundled text in the file, and a bare command gets the usage
        // that Server prints when the plugin answers false.
        assertEquals("[to Steve] You do not have permission to use this command.\n/whitelistmessage <set|reload|help>\n",
                run("as Steve whitelistmessage set &aHi", "whitelistmessage"));
        assertEquals(BUNDLED, stored("whitelist-message"));
    }

    @Test
    public void stopSavesTheConfig() throws Exception {
        start(null);
        // Deleting the file before stop shows that onDisable writes the config held in memory back
        // to disk.
        CONFIG.delete();
        server.stop();
        assertEquals(BUNDLED, stored("whitelist-message"));
    }
}
