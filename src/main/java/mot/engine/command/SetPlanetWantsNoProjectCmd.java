package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

public class SetPlanetWantsNoProjectCmd extends PlanetCmd {

	private boolean wantsNoProject;

	public SetPlanetWantsNoProjectCmd(Planet planet, boolean wantsNoProject, Player owner)
			throws ApplicationError {
		super(planet, owner);
		this.wantsNoProject = wantsNoProject;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		Planet planet = getPlanet();
		// security
		if (!planet.isOwnedBy(owner)) {
			throw new ValidationError(L.planetNotYours);
		}

		// Setting the wish to false only clears the flag; no project is restored, and one removed
		// earlier stays removed.
		if (wantsNoProject) {
			planet.setProject(null);
		}

		planet.ownerWantsNoProject = wantsNoProject;

		return new StateUpdateCommandResult(new PlanetVOAdapter(planet, owner), EngineVoFactory.getPlayer(owner));

	}

	public void setWantsNoProject(boolean wantsNoProject) {
		this.wantsNoProject = wantsNoProject;
	}

	public boolean isWantsNoProject() {
		return wantsNoProject;
	}
}
