/*
 * Defers a planet-colonised event by planet name and attaches a planet view built for the
 * receiving player, so each receiver can get a different view of the same planet.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.PlanetColonisedEvent;
import mot.common.util.ApplicationError;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

public class PlanetColonisedEF implements MotEventFactory {

	private Planet planet;
	
	public PlanetColonisedEF(Planet planet) {
		this.planet = planet;
	}

	public MotEvent createEvent(Player rxPlayer) throws ApplicationError {
		PlanetColonisedEvent event = new PlanetColonisedEvent(planet.getName());
		event.addStateUpdate(new PlanetVOAdapter(planet,rxPlayer));
		return event;
	}

}
