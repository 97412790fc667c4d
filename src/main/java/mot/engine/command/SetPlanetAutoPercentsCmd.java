package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

public class SetPlanetAutoPercentsCmd extends PlanetCmd {

	private Boolean development;
	private Boolean ecology;

	public SetPlanetAutoPercentsCmd(Planet planet, Player owner) throws ApplicationError {
		super(planet, owner);
	}

	public SetPlanetAutoPercentsCmd(Planet planet, Boolean development, Boolean ecology, Player owner)
			throws ApplicationError {
		super(planet, owner);
		this.development = development;
		this.ecology = ecology;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		Planet planet = getPlanet();

		if (development != null) {
			planet.setAutoDevelopment(development.booleanValue());
		}

		if (ecology != null) {
			planet.setAutoEcology(ecology.booleanValue());
		}

		// Recalculation reads the planet's current flags, so a flag already on from an earlier
		// command is recomputed even when this call left it untouched.
		if (planet.getAutoDevelopment()) {
			planet.setDevelopmentPercent();
		}

		if (planet.getAutoEcology()) {
			planet.setEcologyPercent();
		}

		return new StateUpdateCommandResult(new PlanetVOAdapter(planet, owner));

	}

	public void setDevelopment(Boolean development) {
		this.development = development;
	}

	public Boolean getDevelopment() {
		return development;
	}

	public void setEcology(Boolean ecology) {
		this.ecology = ecology;
	}

	public Boolean getEcology() {
		return ecology;
	}
}
