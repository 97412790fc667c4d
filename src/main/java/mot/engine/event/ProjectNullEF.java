/*
 * Signals that a planet's current project was removed: each player asked gets a ProjectNullEvent
 * naming only the planet, tagged with the factory's state.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.ProjectNullEvent;
import mot.common.util.ApplicationError;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

/**
 * <code>ProjectNullEF</code> The Project building on the planet has been
 * removed.
 * 
 * @see mot.engine.planets.Planet
 * @see mot.engine.players.Player
 * @see mot.common.event.ProjectNullEvent
 * 
 */
public class ProjectNullEF extends StatefulEventFactory {
	
	private Planet planet;

	public ProjectNullEF(Planet iPlanet) {
		// The planet must be non-null by the time events are created, since its name is read then.
		this.planet = iPlanet;
	}
	
	/** @see mot.engine.event.MotEventFactory#createEvent(Player) */
	public MotEvent createEvent(Player player) throws ApplicationError {
		// Only the planet name is sent and the player argument is not used, so all recipients get
		// the same content.
		ProjectNullEvent pce = new ProjectNullEvent(planet.getName());
		pce.setState(getState());
		return pce;
	}

} // end class
