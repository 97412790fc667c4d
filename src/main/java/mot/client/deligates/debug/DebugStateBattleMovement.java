/*
 * Watches locations reported by the server for battle objects and logs a debug message when a
 * location changes while no craft teleport or move animation is running. It does nothing unless
 * the active main-window configuration is a battle window with an animation list. The first call
 * only records the location. Any call made while a teleport or move animation is active just
 * refreshes that record.
 */
package mot.client.deligates.debug;

import mot.client.animation.BattleAnimationList;
import mot.client.swing.animation.CraftMoveAnimation;
import mot.client.swing.animation.CraftTeleportAnimation;
import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowConfig;
import mot.common.bean.Location;
import mot.common.util.Logger;

public class DebugStateBattleMovement implements DeligateDebugState
{
	/**
	 * Last location seen from the server; null until the first call made while a battle window
	 * with animations is active.
	 */
	private Location lastLocation = null;


	public void notifyDrawBattleObject(Location locationFromServer)
	{
		MainWindowConfig currentConfig = MainWindow.getExestingInstance().getActiveConfiguration();
		if (currentConfig instanceof BattleWindowConfig)
		{
			BattleWindowConfig battleConfig = (BattleWindowConfig)currentConfig;
			BattleAnimationList animations = battleConfig.getAnimations();
			if (animations != null)
			{
				if (lastLocation == null)
				{
					lastLocation = locationFromServer;
					return;
				}

				/**
				 * While a teleport or move animation is running, only track the latest location
				 */
				CraftTeleportAnimation teleportAnimation = (CraftTeleportAnimation) animations.getActiveAnimationOfClass(CraftTeleportAnimation.class);
				if (teleportAnimation != null)
				{
					lastLocation = locationFromServer;
					return;
				}

				CraftMoveAnimation moveAnimation = (CraftMoveAnimation) animations.getActiveAnimationOfClass(CraftMoveAnimation.class);
				if (moveAnimation != null)
				{
					lastLocation = locationFromServer;
					return;
				}

				// Uses Location.equals; lastLocation is not updated on this path, so a differing
				// location is logged on every call until a running move or teleport animation
				// refreshes it.
				if (!locationFromServer.equals(lastLocation))
				{
					Logger.logDebug("GOT IT");
				}
			}
		}
	}
}
