/*
 * Defers an event saying a planet has no project. It sends the planet's name, read when the event
 * is created, and the stored project name, so the planet must not be null.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.NoProjectEvent;
import mot.common.util.ApplicationError;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

public class NoProjectEF implements MotEventFactory {
	
	private Planet planet;
	private String projectName;

	public NoProjectEF(Planet planet, String projectName) {
		this.planet = planet;
		this.projectName = projectName;
	}

	public MotEvent createEvent(Player rxPlayer) throws ApplicationError {
		return new NoProjectEvent(planet.getName(), projectName);
	}

}
