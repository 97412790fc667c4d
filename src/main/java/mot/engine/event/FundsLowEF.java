/*
 * Defers a funds-low event that carries no data and no copied state.
 */
package mot.engine.event;

import mot.common.event.FundsLowEvent;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

public class FundsLowEF extends StatefulEventFactory {

	public FundsLowEF() {
	}

	public MotEvent createEvent(Player player) {
		return new FundsLowEvent();
	}

}
