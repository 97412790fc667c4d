/*
 * Builds the event for one player announcing that a droid mine was launched. It names the mine's
 * battle and wraps the mine in an adapter built with that player.
 */
package mot.engine.event;

import mot.common.event.BattleDroidMineLaunchEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.adapter.DroidMineVOAdapter;
import mot.engine.battles.DroidMine;
import mot.engine.players.Player;

public class BattleDroidMineLaunchEF implements MotEventFactory {
	private DroidMine droidMine;
		
	public BattleDroidMineLaunchEF(DroidMine droidMine) {
		this.droidMine = droidMine;
		// The debug text is only concatenated when debug logging is on.
		if (Logger.isDebug()) Logger.logDebug("BattleDroidMineLaunchEF() " + droidMine);
	}
	
	/** Create an event with the given droid mine.
	 */
	@Override
	public MotEvent createEvent(Player player) throws ApplicationError {
		return new BattleDroidMineLaunchEvent(droidMine.getBattle().getName(), new DroidMineVOAdapter(droidMine, player));
	}
}
