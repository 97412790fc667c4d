/*
 * Defers an event reporting a planet's bombardment, with the shield damage and defense damage
 * passed through as given and the factory's state copied in.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.PlanetBombardedEvent;
import mot.common.util.ApplicationError;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

public class PlanetBombardedEF extends StatefulEventFactory {
	
	private Planet planet;
	private double shieldDamage;
	private double defenseDamage;

	public PlanetBombardedEF(Planet planet, double shieldDamage, double defenseDamage) {
		this.planet = planet;
		this.shieldDamage = shieldDamage;
		this.defenseDamage = defenseDamage;
	}

	public MotEvent createEvent(Player rxPlayer) throws ApplicationError {
		// The planet's name is read when the event is created, so the planet must be non-null by
		// then.
		PlanetBombardedEvent event = new PlanetBombardedEvent(planet.getName(), shieldDamage, defenseDamage);
		event.setState(getState());
		return event;
	}

}
