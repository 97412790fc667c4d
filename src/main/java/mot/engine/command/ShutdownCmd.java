/*
 * Shuts down a game on behalf of a named player. When an engine instance exists and the player is
 * found, a remote user proxy is refused, and every user proxy of that player receives a
 * ShutdownEvent. Remote server connections are then removed, and the command returns no result.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.event.ShutdownEvent;
import mot.common.proxy.ClientProxy;
import mot.common.proxy.UserPlayerProxy;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.ConnectionList;
import mot.engine.MotEngine;
import mot.engine.players.Player;

public class ShutdownCmd extends Command
{
	private String playerName;
	
	public ShutdownCmd(String playerName)
	{
		super(null);
		this.playerName = playerName;
	}
	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError
	{
		// when this is a shared client-server instance, you
		// must validate this request is originating from the local proxy.
		if(MotEngine.instance != null)
		{
			Player player = MotEngine.instance.getPlayers().getPlayer(playerName);
			if(player != null)
			{
				ClientProxy proxy = MotEngine.instance.getProxyManager().getProxy(player);
				// Only the player's primary proxy is checked for being local; a missing or
				// non-user proxy passes.
				if(proxy != null && proxy instanceof UserPlayerProxy && !((UserPlayerProxy)proxy).isLocalProxy())
					throw new ValidationError("Invalid Command - Remote clients cannot shutdown an existing game");
				
				ClientProxy[] proxies = MotEngine.instance.getProxyManager().getProxies(player);
				if(proxies != null)
				{
					for(int idx=0;idx<proxies.length;idx++)
					{
						if(proxies[idx] instanceof UserPlayerProxy)
							((UserPlayerProxy)proxies[idx]).notify(new ShutdownEvent());
					}
				}
			}
		}
		// Runs even when no engine instance exists or the name matches no player.
		ConnectionList.removeRemoteServerConnections();
		return null;
	}
}
