/*
 * Defers an event reporting money gone from a named source, with an optional planet and an amount.
 */
package mot.engine.event;

import mot.common.bean.NamedObject;
import mot.common.event.FundsGoneEvent;
import mot.common.event.MotEvent;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

public class FundsGoneEF extends StatefulEventFactory {

	public NamedObject source;
	private Planet planet;
	public int amount;
	
	public FundsGoneEF(NamedObject source, Planet planet, int amount) {
		this.source = source;
		this.planet = planet;
		this.amount = amount;
	}

	public MotEvent createEvent(Player player) {
		// A null planet sends a null planet name, but the source has no such check and must be
		// set.
		FundsGoneEvent event = new FundsGoneEvent(source.getName(), this.planet == null ? null : this.planet.getName(), amount);
		event.setState(getState());
		return event;
	}

}
