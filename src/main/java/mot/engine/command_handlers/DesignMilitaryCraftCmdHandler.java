/*
 * Starts a military craft design. It looks up the player, takes the hull technology from the
 * request as is, and converts the orbit value object into an engine Orbit. It then runs a
 * DesignMilitaryCraftCmd built from the three and returns its result.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.DesignMillitaryCraftCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.technology.Hull;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;
import mot.engine.MotEngine;
import mot.engine.command.DesignMilitaryCraftCmd;
import mot.engine.common.Orbit;
import mot.engine.players.UserPlayer;

public class DesignMilitaryCraftCmdHandler extends CommandHandler {

	public CommandResult process(Request rq, String playerName, ClientEventProcessor event) throws ApplicationError, ValidationError {
		
		DesignMillitaryCraftCmdDeligate r =  (DesignMillitaryCraftCmdDeligate)rq;

		UserPlayer p = MotEngine.instance.getPlayersNotNull().getUserPlayer(playerName);

		Hull hullTech = r.getHullTech();
		OrbitVO vo = r.getOrbit();
		// A null OrbitVO is passed on as a null Orbit rather than being converted, so the Orbit
		// constructor only ever receives a value object.
		Orbit orbit = vo == null ? null : new Orbit(vo);
		
		DesignMilitaryCraftCmd cmd = new DesignMilitaryCraftCmd(p, hullTech, orbit );

		return cmd.run();
	}
}
