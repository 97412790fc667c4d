package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.Orbit;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

public class SetFleetWayPointCmd extends Command {

	private Orbit orbit;

	public SetFleetWayPointCmd(Orbit orbit, Player owner) throws ApplicationError {
		super(owner);
		this.orbit = orbit;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		// A null orbit skips the range check and is passed on as it is.
		if (orbit != null && !owner.canTravelTo(orbit.getStellarObject())) {
			throw new ValidationError(L.destinationOutOfRange);
		}
		// Only user players store a way point; for other owners nothing changes, but the player VO
		// is still returned.
		if (owner instanceof UserPlayer) {
			((UserPlayer) owner).setFleetWayPoint(orbit);
		}
		return new StateUpdateCommandResult(EngineVoFactory.getPlayer(owner));
	}
}
