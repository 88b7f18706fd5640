/*
 * Exercises the plugin through org.bukkit.Server. start wipes plugins/WhitelistMessage/config.yml,
 * optionally writes YAML there and loads the plugin from the class path. run sends lines to
 * dispatch and returns only what was printed since its last call, and stored rereads one key from
 * the file on disk. A bare line acts as the console, which holds every permission, while "as Name"
 * acts as a player who holds them only after "op Name".
 */
package net.belrato.whitelistmessage;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class WhitelistMessageTest
{
	static final File CONFIG = new File("plugins/WhitelistMessage/config.yml");
	static final String REFUSED = "[to Steve] You do not have permission to use this command.\n";
	final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	Server server;
	
	// Starts the stand-in server with the plugin from the class path
	void start(String yaml) throws Exception
	{
		// Deleting first keeps a file from an earlier test out, and with yaml null the plugin
		// enables with no file at all.
		CONFIG.delete();
		CONFIG.getParentFile().mkdirs();
		if(yaml != null)
			write(yaml);
		server = new Server(new PrintStream(printed, true, "UTF-8"));
		server.load(getClass().getClassLoader());
	}
	
	void write(String yaml) throws IOException
	{
		Files.write(CONFIG.toPath(), yaml.getBytes("UTF-8"));
	}
	
	// Returns what the server printed since the last call
	String run(String... lines) throws Exception
	{
		for(String line : lines)
			server.dispatch(line);
		String text = printed.toString("UTF-8");
		// The reset is what limits the next call's result to output printed after this one.
		printed.reset();
		return text;
	}
	
	Object stored(String key)
	{
		return YamlConfiguration.loadConfiguration(CONFIG).get(key);
	}
	
	@Test
	public void enableWritesTheDefaultOnlyWhenTheKeyIsAbsent() throws Exception
	{
		start(null);
		assertTrue(run().startsWith("[WhitelistMessage] Loaded whitelist message successfully"));
		assertEquals("PUT YOUR DAMN MESSAGE HERE PLEASE", stored("whitelistMessage"));
		// An empty string still counts as a present key, so enable keeps it and the kick message
		// is empty, leaving the login line ending in ", ".
		start("whitelistMessage: ''");
		assertTrue(run("login Steve").endsWith("KICK_WHITELIST, \n"));
		assertEquals("", stored("whitelistMessage"));
	}
	
	@Test
	public void kickShowsTheColouredMessageToPlayersNotWhitelisted() throws Exception
	{
		// The file reads #a#bNo \#c x#x, and the expected kick shows #a, #b and even #x turned
		// into section-sign codes, while the backslash keeps #c literal.
		start("whitelistMessage: '#a#bNo \\#c x#x'");
		assertTrue(run("whitelist add Alex", "login Alex", "login Steve")
			.endsWith("Alex login: ALLOWED\nSteve login: KICK_WHITELIST, \u00a7a\u00a7bNo #c x\u00a7x\n"));
	}
	
	@Test
	public void setmessStoresTheWordsAsTypedAndNeedsItsPermission() throws Exception
	{
		start("other: kept");
		run();
		assertEquals(REFUSED + "\u00a7cNo entry \nSteve login: KICK_WHITELIST, \u00a7cNo entry \n",
			run("as Steve whitelistmessage setmess Hi", "whitelistmessage setmess #cNo entry", "login Steve"));
		assertEquals("#cNo entry ", stored("whitelistMessage"));
		assertEquals("kept", stored("other"));
	}
	
	@Test
	public void rellistAppliesAHandEditAndNeedsItsPermission() throws Exception
	{
		start(null);
		write("whitelistMessage: '#eEdited'");
		run();
		assertEquals(REFUSED, run("as Steve whitelistmessage rellist"));
		assertEquals("[to Alex] Whitelist message reloaded!\nSteve login: KICK_WHITELIST, \u00a7eEdited\n", run("op Alex", "as Alex whitelistmessage rellist", "login Steve"));
		// A file without the key keeps the message already applied, so the kick still ends in the
		// edited text.
		write("other: x");
		assertTrue(run("whitelistmessage rellist", "login Steve").endsWith("\u00a7eEdited\n"));
	}
	
	@Test
	public void helpListsTheCommands() throws Exception
	{
		start(null);
		assertTrue(run("whitelistmessage help").contains("Help\n\u00a7bCommands:\n/whitelistmessage help \u00a7f- Shows"));
	}
}
