/*
 * Defers a crisis event for a planet, naming it when the event is created and copying the
 * factory's state in; the planet must not be null.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.PlanetCrisisEvent;
import mot.common.util.ApplicationError;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

public class PlanetCrisisEF extends StatefulEventFactory {

	private Planet planet;

	public PlanetCrisisEF(Planet planet) {
		this.planet = planet;
	}

	public MotEvent createEvent(Player rxPlayer) throws ApplicationError {
		PlanetCrisisEvent event = new PlanetCrisisEvent(planet.getName());
		event.setState(getState());
		return event;
	}

}
