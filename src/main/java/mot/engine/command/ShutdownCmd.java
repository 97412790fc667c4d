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

/**
 * Ends the game and notifies the user clients of the named player.
 */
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
				ClientProxy p0 = MotEngine.instance.getProxyManager().getProxy(player);
				// Only the local proxy may shut down; a remote user proxy is refused.
				if(p0 != null && p0 instanceof UserPlayerProxy && !((UserPlayerProxy)p0).isLocalProxy())
					throw new ValidationError("Invalid Command - Remote clients cannot shutdown an existing game");
				
				ClientProxy[] p1 = MotEngine.instance.getProxyManager().getProxies(player);
				if(p1 != null)
				{
					for(int idx=0;idx<p1.length;idx++)
					{
						if(p1[idx] instanceof UserPlayerProxy)
							((UserPlayerProxy)p1[idx]).notify(new ShutdownEvent());
					}
				}
			}
		}
		// Runs even when no engine or player is found, so remote connections are always dropped.
		ConnectionList.removeRemoteServerConnections();
		return null;
	}
}
