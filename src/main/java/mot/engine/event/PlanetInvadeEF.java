/*
 * Defers an invasion report holding the attacking and defending owners, the planet, the troop
 * counts, the success rate and the losses, with the factory's state copied in.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.PlanetInvadeEvent;
import mot.common.util.ApplicationError;
import mot.engine.planets.Planet;
import mot.engine.players.Player;
import mot.engine.transports.Transport;

public class PlanetInvadeEF extends StatefulEventFactory {

	private Transport transport;
	private Planet planet;
	private int attackingTroops;
	private int defendingTroops;
	private double successRate;
	private int lostAttackers;
	private int lostDefenders;

	public PlanetInvadeEF(Transport transport, Planet planet, int attackingTroops, int defendingTroops, double successRate, int lostAttackers, int lostDefenders) {
		this.transport = transport;
		this.planet = planet;
		this.attackingTroops = attackingTroops;
		this.defendingTroops = defendingTroops;
		this.successRate = successRate;
		this.lostAttackers = lostAttackers;
		this.lostDefenders = lostDefenders;
	}

	public MotEvent createEvent(Player rxPlayer) throws ApplicationError {
		// Names are read when the event is built, so a change of planet owner before then shows in
		// the defender name. Each missing link gives "Unknown": a null transport or an ownerless
		// transport yields an Unknown attacker, and a null planet makes both the defender and the
		// planet name Unknown.
		PlanetInvadeEvent event = new PlanetInvadeEvent(
				this.transport == null ? "Unknown" : (this.transport.getOwner() == null ? "Unknown" : this.transport.getOwner().getName()),
				this.planet == null ? "Unknown" : (this.planet.getOwner() == null ? "Unknown" : this.planet.getOwner().getName()),
				this.planet == null ? "Unknown" : this.planet.getName(), 
				attackingTroops, defendingTroops, successRate, lostAttackers, lostDefenders);
		event.setState(getState());
		return event;
	}
	

}
