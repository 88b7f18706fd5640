package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.logging.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerLoginEvent.Result;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the game server: enables plugins/*.jar, then reads console lines (see README.md). */
public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Set<String> whitelist = new HashSet<>(), ops = new HashSet<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final PrintStream out;
    // The console holds every permission
    private final CommandSender console = new CommandSender() {
        public boolean hasPermission(String permission) { return true; }

        public void sendMessage(String message) { out.println(message); }
    };

    public Server(PrintStream out) {
        this.out = out;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new PrintStream(System.out, true, "UTF-8"));
        for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar")))
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
            server.dispatch(line);
        server.stop();
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new Logger(name, null) {
            public void log(LogRecord record) { out.println("[" + name + "] " + record.getMessage()); }
        }, new File("plugins", name));
        ((Map<String, Map<String, String>>) description.get("commands"))
                .forEach((command, properties) -> commands.put(command, new Command(command, properties, plugin)));
        plugins.add(plugin);
        plugin.onEnable();
    }

    public void dispatch(String line) throws Exception {
        // This trims and splits on runs of spaces, so doubled spaces give no empty arguments,
        // unlike Bukkit, which splits command lines on single spaces.
        String[] words = line.trim().split(" +");
        if (words.length == 3 && words[0].equals("whitelist") && words[1].equals("add"))
            whitelist.add(words[2]);
        else if (words.length == 2 && words[0].equals("op"))
            ops.add(words[1]);
        else if (words.length == 2 && words[0].equals("login"))
            login(words[1]);
        else if (words.length > 2 && words[0].equals("as"))
            command(new Player(words[1], ops.contains(words[1]), out), Arrays.copyOfRange(words, 2, words.length));
        else
            command(console, words);
    }

    public void stop() {
        for (JavaPlugin plugin : plugins)
            plugin.onDisable();
    }

    private void login(String name) throws ReflectiveOperationException {
        boolean allowed = whitelist.contains(name);
        PlayerLoginEvent event = new PlayerLoginEvent(allowed ? Result.ALLOWED : Result.KICK_WHITELIST, "You are not white-listed on this server!");
        pluginManager.callEvent(event);
        out.println(name + " login: " + event.getResult() + (event.getResult() == Result.ALLOWED ? "" : ", " + event.getKickMessage()));
    }

    // A false answer from the plugin shows the command's usage
    private void command(CommandSender sender, String[] words) {
        Command command = commands.get(words[0].toLowerCase());
        if (command == null)
            sender.sendMessage("Unknown command");
        else if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length)))
            sender.sendMessage(command.getUsage());
    }
}
