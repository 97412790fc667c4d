/*
 * Assigns or clears the named project build list on one of the owner's planets and returns the
 * planet's updated view. Ownership is checked first. A null name, or the name already set, clears
 * the list, so repeating the same request toggles it off. Otherwise the list must exist for the
 * owner, and a planet with no current project immediately gets one from it when possible.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.planets.Planet;
import mot.engine.players.UserPlayer;

public class SetPlanetProjectBuildListCmd extends PlanetCmd {

	private String buildListName;
	private UserPlayer owner;
	
	public SetPlanetProjectBuildListCmd(Planet planet, String buildListName, UserPlayer owner) {
		super(planet, owner);
		
		this.buildListName = buildListName;
		this.owner = owner;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		Planet planet = getPlanet();
		if (!planet.isOwnedBy(owner)) {
			throw new ValidationError(L.INVALID_COMMAND_THIS_PLANET_DOES_NOT_BELONG_TO_YOU);
		}
		
		// Example: the planet uses "Core"; a request for "Core" clears it, while a request for
		// "Outer" sets it if that list exists.
		if (buildListName == null || Comp.same(planet.getProjectBuildListName(), buildListName)) {
			planet.setProjectBuildListName(null);
		} else {
			if (owner.getProjectBuildList(buildListName) == null) {
				throw new ValidationError(L.INVALID_COMMAND_CANT_FIND_BUILD_LIST);
			}
			
			planet.setProjectBuildListName(buildListName);
			
			if (planet.getProject() == null) {
				owner.assignProjectFromBuildListIfPossible(planet);
			}
			
		}
		
		return new StateUpdateCommandResult(new PlanetVOAdapter(planet, owner));
	}

}
