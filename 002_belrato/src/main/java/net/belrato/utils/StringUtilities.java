package net.belrato.utils;

import org.bukkit.ChatColor;

public class StringUtilities
{
	// Replaces chat colors within a string from & format to § format
	public static String replaceChatColors(String s)
	{
		// Each "&" code becomes its section-sign form, so "&c" turns into "§c".
		for (ChatColor c : ChatColor.values())
			s = s.replaceAll("&" + c.getChar(), ChatColor.getByChar(c.getChar()) + "");
					
		return s;
	}
}
