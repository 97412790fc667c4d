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

public class SetPlanetPercentsCmd extends PlanetCmd {

	private double development;
	private double ecology;
	private double production;
	private double research;

	public SetPlanetPercentsCmd(Planet planet, double development, double ecology, double production,
			double research, Player owner) throws ApplicationError {
		super(planet, owner);
		this.development = development;
		this.ecology = ecology;
		this.production = production;
		this.research = research;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		Planet planet = getPlanet();

		// Production is the one value bounded here: 1.2 is rejected and 1.0 passes. On rejection
		// the planet is unchanged because the check runs before any setter.
		if (production > 1) {
			throw new ValidationError(L.productionPercentLimit);
		}

		// The other three values reach the planet setters as given, in the order development,
		// ecology, production, research.
		planet.setPercentDevelopment(development);
		planet.setPercentEcology(ecology);
		planet.setPercentProduction(production);
		planet.setPercentResearch(research);

		return new StateUpdateCommandResult(new PlanetVOAdapter(planet, owner), EngineVoFactory.getPlayer(owner));

	}
}
