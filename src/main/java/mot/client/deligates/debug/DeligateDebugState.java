package mot.client.deligates.debug;

import mot.common.bean.Location;

/**
 * Debug hook into the state of delegates.
 */
public interface DeligateDebugState
{
	/**
	 * Called with the location the server sent for a battle object being drawn.
	 */
	public void notifyDrawBattleObject(Location location);
}
