/*
 * Defers an event naming the conquering transport, the planet and its previous owner, with the
 * factory's state copied in.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.PlanetConqueredEvent;
import mot.engine.planets.Planet;
import mot.engine.players.Player;
import mot.engine.transports.Transport;

public class PlanetConqueredEF extends StatefulEventFactory {

	private Transport transport;
	private Planet planet;
	private Player oldOwner;

	/**
	 * Returns the owner given at construction; createEvent needs it to be non-null, as it does the
	 * transport and the planet.
	 */
	public Player getOldOwner() {
		return oldOwner;
	}

	public PlanetConqueredEF(Transport transport, Planet planet, Player oldOwner) {
		this.transport = transport;
		this.planet = planet;
		this.oldOwner = oldOwner;
	}

	public MotEvent createEvent(Player rxPlayer) {
		PlanetConqueredEvent event = new PlanetConqueredEvent(transport.getName(), planet.getName(), oldOwner.getName());
		event.setState(getState());
		return event;
	}
	

}
