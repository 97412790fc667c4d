/*
 * Replaces the owner's whole set of project build lists with the ones supplied and repairs planets
 * left pointing at lists that no longer exist. All existing lists are removed first, then each
 * supplied list is added. The result carries the player, its details and every planet. A final
 * pass clears the build-list name on any planet whose list is gone and appends that planet's view.
 */
package mot.engine.command;

import mot.common.bean.stats.ProjectBuildList;
import mot.common.bean.stats.ProjectBuildLists;
import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.planets.Planet;
import mot.engine.players.UserPlayer;

public class UpdateProjectBuildListsCmd extends Command {

	private ProjectBuildLists buildLists;
	private UserPlayer owner;
	
	public UpdateProjectBuildListsCmd(ProjectBuildLists buildList, UserPlayer owner) {
		super(owner);
		this.buildLists = buildList;
		this.owner = owner;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		// Removal comes first, so any list the client omits is deleted, and a null or empty
		// request deletes them all.
		owner.removeBuildLists();
		
		if (buildLists != null) {
			// This local array shadows the field; from here on, buildLists means the supplied
			// array.
			ProjectBuildList[] buildLists = this.buildLists.getBuildLists();
			if (buildLists != null) {
				ProjectBuildLists projectBuildLists = owner.getProjectBuildListsNotNull();
				for (int i = 0; i < buildLists.length; i++) {
					if (Logger.isDebug()) Logger.logDebug("Update Build List " + buildLists[i]);
					projectBuildLists.addOrUpdate(buildLists[i]);
				}
			}
		}
		
		StateUpdateCommandResult result = new StateUpdateCommandResult(EngineVoFactory.getPlayer(owner), new PlayerDetailsVOAdapter(owner));
		result.addStateUpdate(EngineVoFactory.getPlanets(owner.getPlanets(), owner));
		
		
		// Runs after the planet views are added, so a cleared planet appears twice in the result:
		// first with the old name, then in a later update without it.
		checkForInvalidBuildLists(result);
		
		return result; 
	}

	/**
	 * Example: a planet uses "Defence" and the request holds only "Growth"; "Defence" was removed,
	 * so the planet's name is set to null and a fresh view of it is added.
	 */
	private void checkForInvalidBuildLists(StateUpdateCommandResult result) throws ApplicationError {
		Planet[] planets = owner.getPlanets();
		
		if (planets != null) {
			ProjectBuildLists projectBuildLists = owner.getProjectBuildListsNotNull();
			for (int i = 0; i < planets.length; i++) {
				
				String projectBuildListName = planets[i].getProjectBuildListName();
				
				if (projectBuildListName != null) {
					//if planet has a build list set and that build list does not exist any more - remove it from the planet as an fyi to the user
					if (projectBuildLists.getBuildList(projectBuildListName) == null) {
						if (Logger.isDebug()) Logger.logDebug("Planet " + planets[i].getName() + " Using Build List " + projectBuildListName + " - BUILD LIST MISSING");
						
						planets[i].setProjectBuildListName(null);
						result.addStateUpdate(new PlanetVOAdapter(planets[i], owner));
					}
				}
			}
		}
	}
}
