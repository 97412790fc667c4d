/*
 * Records that a project finished on a planet at a given date. For any player it produces a
 * ProjectCompletedEvent with that date, the planet's name and the project's design, tagged with
 * the factory's state.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.ProjectCompletedEvent;
import mot.common.util.ApplicationError;
import mot.engine.planets.Planet;
import mot.engine.planets.Project;
import mot.engine.players.Player;

/**
 * <code>ProjectCompletedEF</code> a Project on a planet has been completed
 * 
 * @see mot.engine.planets.Planet
 * @see mot.engine.players.Player
 * @see mot.common.event.ProjectCompletedEvent
 * 
 * 
 */
public class ProjectCompletedEF extends StatefulEventFactory {

	private Planet planet;		// Planet performing the project
	private Project project;	// Completed project
	private int date;			// Date of completion
	
	public ProjectCompletedEF(int iDate, Planet iPlanet, Project iProject) {
		// The date is kept as the int given, with no range check.
		this.date = iDate;
		this.planet = iPlanet;
		this.project = iProject;		
	}

	/** @see mot.engine.event.MotEventFactory#createEvent(Player) */
	public MotEvent createEvent(Player player) throws ApplicationError {
		// The planet name and project design are read on each call, not at construction, so they
		// reflect the planet and project at that moment; the player argument is not used.
		ProjectCompletedEvent pce = new ProjectCompletedEvent(date, planet.getName(), project.getProjectDesign());
		pce.setState(getState());
		return pce;
	}

} // end class
