/*
 * Resolves the orbit named in a waypoint request to the engine's own Orbit object and passes it,
 * with the requesting player, to a SetFleetWayPointCmd that it runs.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.SetFleetWayPointCmdDelegate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;
import mot.engine.MotEngine;
import mot.engine.command.SetFleetWayPointCmd;
import mot.engine.common.Orbit;
import mot.engine.players.UserPlayer;

public class SetFleetWayPointCmdHandler extends CommandHandler {
	@Override
	public CommandResult process(Request rqst, String ownerId, ClientEventProcessor proc)	throws ApplicationError, ValidationError
	{
		SetFleetWayPointCmdDelegate dlgt = (SetFleetWayPointCmdDelegate)rqst;
		
		// The orbit stays null when the request carries no orbit or when the orbit names neither a
		// planet nor a stellar object, and null is then passed on to the command.
		Orbit orbit = null;
		
		OrbitVO orbitVO = dlgt.getOrbit();
		if( orbitVO != null )
		{				
			// A planet takes precedence: if the orbit names both a planet and a stellar object,
			// only the planet's orbit is used.
			if( orbitVO.getPlanet() != null )
			{
				orbit = MotEngine.instance.getPlanets().getPlanet(orbitVO.getPlanet()).getOrbit();
			}
			else if( orbitVO.getStellarObject() != null )
			{
				orbit = MotEngine.instance.getStellarObjects().getStellarObject(orbitVO.getStellarObject()).getOrbit();
			}
		}
				
		UserPlayer usrPlr = MotEngine.instance.getPlayersNotNull().getUserPlayer(ownerId);
		
		SetFleetWayPointCmd sttFltWyPntCmd = new SetFleetWayPointCmd(orbit, usrPlr);
		
		return sttFltWyPntCmd.run();
	}		
}
