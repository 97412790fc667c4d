/*
 * Tells the client whether a moveable owned object can travel to a destination and how long it
 * would take, without moving it. The destination is resolved as a stellar object first, and
 * otherwise as a planet's stellar object. When either end is missing, the answer is false with an
 * ETA of zero.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.MooCanTravelToCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CanTravelTooCR;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Navigator;
import mot.engine.planets.Planet;

public class MooCanTravelToCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request msg, String userId, ClientEventProcessor connection) throws ApplicationError, ValidationError {
		MooCanTravelToCmdDeligate d = (MooCanTravelToCmdDeligate) msg;
		
		MoveableOwnedObject moo = getMoveableOwnedObject(d.getMoo());
		String destination = d.getDestination();
		
		//destination names either a stellar object or a planet
		StellarObject to = getStellarObjectOptional(destination);
		if (to == null) {
			Planet planet = getPlanet(destination);
			if (planet != null) {
				to = planet.getStellarObject();
			}
		}
		
		boolean canTravel = false;
		int eta = 0;
		
		if (moo != null && to != null) {
			canTravel = moo.canMoveTo(to);
			// The ETA is computed even when canMoveTo is false, so a route that is not allowed
			// still reports its travel time.
			eta = new Navigator(moo, moo.getOrbit(), to.getOrbit()).getETA();
		}
		
		return new CanTravelTooCR(canTravel, eta);
	}

}
