/*
 * Static text helper that rewrites color markers in user-supplied messages using Bukkit's color
 * prefix character.
 */
package net.belrato.utils;

import org.bukkit.ChatColor;

import unnamed.Core;
import unnamed.Java;

public class StringUtilities
{
	Java compiler;
	Core Version;
	
	// Turns "#x" codes into chat color codes; "\#" stays a literal "#"
	public static String replaceChatColors(String replaceme) {
        replaceme = replaceme.replaceAll("(^|[^\\\\])#([0-9a-hx])", "$1" + ChatColor.COLOR_CHAR + "$2");
        // A second pass is needed because each match consumes the code letter, so in "#a#b" the
        // first pass leaves "#b" unchanged.
        replaceme = replaceme.replaceAll("(^|[^\\\\])#([0-9a-hx])", "$1" + ChatColor.COLOR_CHAR + "$2");
        replaceme = replaceme.replaceAll("\\\\#", "#");
        return replaceme;
    }
}
