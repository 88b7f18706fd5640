/*
 * Bukkit plugin that replaces the kick text shown to players turned away by the whitelist. The raw
 * message lives in a static field that is loaded from a YAML file at startup. It can be changed
 * with the setmess subcommand, which writes it back to the file, or re-read from disk with
 * rellist. A separate login listener reads that field on each rejected login and converts its
 * color markers at that point.
 */
package net.belrato.whitelistmessage;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import net.belrato.utils.StringUtilities;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

public class WhitelistMessage extends JavaPlugin
{
	// This will be for the config object
	Configuration config;
	// This will be for the Logger object 
	public static Logger logger;
	// This will be for the player listener object
	WhitelistMessagePlayerListener playerListener;
	
	/**
	 * Static so the listener can read it without a reference to the plugin; it holds the raw text
	 * with markers, not converted codes.
	 */
	public static String whitelistMessage;
	
	@Override
	public void onEnable()
	{
		// Initializing our stuff
		logger = getLogger();
		final PluginManager pm = this.getServer().getPluginManager();
		
		// Runs before the listener is registered, so the field is set before any login event can
		// read it.
		loadWhitelistMessageConfig();
		playerListener = new WhitelistMessagePlayerListener(); 
		
		pm.registerEvents(playerListener, this);
		
		// Bukkitdev metrics
		try 
		{ 
			// An IOException from metrics is swallowed so that the plugin still finishes enabling.
			Metrics metrics = new Metrics(this); 
			metrics.start(); 
		} 
			catch (IOException e) 
		{} 
			
		Log("Loaded whitelist message successfully, fucking super mega ultra DUPER");
	}
	
	@Override
	public void onDisable(){}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) 
	{
		// True is returned for this command whatever the arguments, so Bukkit never prints its
		// usage text; no arguments or an unknown subcommand send nothing.
		if(cmd.getName().equalsIgnoreCase("whitelistmessage"))
		{
			if(args.length > 0)
			{
				if(args[0].equalsIgnoreCase("rellist"))
				{
					if(sender.hasPermission("whitelistmessage.rellist"))
					{
						this.reloadWhitelistMessage();
						sender.sendMessage("Whitelist message reloaded!");
					}
					else
					{
						sender.sendMessage("You do not have permission to use this command.");
					}
				}
				else if(args[0].equalsIgnoreCase("setmess"))
				{
					if(sender.hasPermission("whitelistmessage.setmess"))
					{
						String message = "";
						
						// Every argument is joined with a trailing space. For example,
						// ["setmess","#aHi","all"] gives "setmess #aHi all ", and substring(8)
						// then leaves "#aHi all " with its trailing space. With no text after
						// setmess, the message becomes empty.
						for(String arg : args)
							message = message + arg + " ";
						// Drop the leading "setmess "
						message = message.substring(8);
						
						// The raw text is stored, while the sender sees the converted preview.
						this.whitelistMessage = message;
						sender.sendMessage(StringUtilities.replaceChatColors(message));
						this.saveWhitelistMessageConfig();
					}
					else
					{
						sender.sendMessage("You do not have permission to use this command.");
					}
				}
				else if(args[0].equalsIgnoreCase("help"))
				{
					sender.sendMessage("WhitelistMessage Help");
					sender.sendMessage(ChatColor.AQUA + "Commands:");
					sender.sendMessage("/whitelistmessage help " + ChatColor.WHITE + "- Shows this help menu");
					sender.sendMessage("/whitelistmessage setmess " + ChatColor.WHITE + "- Sets the whitelist message. Allows color codes.");
					sender.sendMessage("/whitelistmessage rellist " + ChatColor.WHITE + "- Reloads the configuration.");
					sender.sendMessage(ChatColor.AQUA + "Plugin developed by exampledev @ www.gameserver.example");
				}
			}
			
			return true;
		}
		else
			return false;
	}
	
    private void loadWhitelistMessageConfig()
    {
    	// On the first run, the folder and an empty file are created so that loading has something
    	// to read.
    	if(!new File("plugins/WhitelistMessage/config.yml").exists())
		{
			new File("plugins/WhitelistMessage").mkdir();
			try
			{
				new File("plugins/WhitelistMessage/config.yml").createNewFile();
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		
		this.config = YamlConfiguration.loadConfiguration(new File("plugins/WhitelistMessage/config.yml"));
		
		// The default is written only when the key is absent, so an existing message is never
		// overwritten at startup.
		if(this.config.get("whitelistMessage") == null)
		{
			this.config.set("whitelistMessage", "PUT YOUR DAMN MESSAGE HERE PLEASE");
			try
			{
				((YamlConfiguration) this.config).save("plugins/WhitelistMessage/config.yml");
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		
		this.whitelistMessage = config.getString("whitelistMessage");
    }
    
    private void saveWhitelistMessageConfig()
    {
		// The file is re-read before setting the key, so the save keeps what is currently on disk
		// apart from the new value.
		this.config = YamlConfiguration.loadConfiguration(new File("plugins/WhitelistMessage/config.yml"));
		
		this.config.set("whitelistMessage", this.whitelistMessage);
		try
		{
			((YamlConfiguration) this.config).save("plugins/WhitelistMessage/config.yml");
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		// This reads back the value just set, so the field is left as it was.
		this.whitelistMessage = config.getString("whitelistMessage");
    }
    
    private void reloadWhitelistMessage()
    {
    	this.config = YamlConfiguration.loadConfiguration(new File("plugins/WhitelistMessage/config.yml"));
    	// Reads the file again, so hand edits apply without a restart; a removed key keeps the message.
    	this.whitelistMessage = this.config.getString("whitelistMessage", this.whitelistMessage);
    }
    
    /**
     * Depends on logger, which is assigned in onEnable; calling this earlier fails on a null
     * logger.
     */
    public static void Log(String message)
    {
    	logger.info(message);
    }
}
