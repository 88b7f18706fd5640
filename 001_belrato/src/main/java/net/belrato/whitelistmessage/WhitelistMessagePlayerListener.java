/*
 * Swaps in the configured text as the kick message when a login has already been rejected by the
 * whitelist. The result stays KICK_WHITELIST. The handler runs at LOWEST priority, so later
 * handlers can still change the outcome.
 */
package net.belrato.whitelistmessage;

import net.belrato.utils.StringUtilities;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class WhitelistMessagePlayerListener implements Listener 
{
	@EventHandler(priority=EventPriority.LOWEST)
	public void onPlayerLogin(PlayerLoginEvent event)
	{
		if(event.getResult() == PlayerLoginEvent.Result.KICK_WHITELIST)
		{
			event.disallow(PlayerLoginEvent.Result.KICK_WHITELIST, StringUtilities.replaceChatColors(WhitelistMessage.whitelistMessage));
		}
	}
}
