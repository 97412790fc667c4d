/*
 * Tutorial step for sending the colonising craft. Clicks are limited to picking a craft named
 * Coloniser on the map, and then clicking the planet cached as First-A while such a craft is
 * selected. Any instruction given to a moveable object advances to the end-turn tip.
 */
package mot.client.tutorials;

import mot.client.actions.ActiveRectangle;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.window.galaxy.GalaxyMapMoo;
import mot.client.swing.window.galaxy.GalaxyMapPlanet;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class A5MoveColonyCraftTip extends TextTutorialTip {

	public A5MoveColonyCraftTip() throws ApplicationError {
	}

	@Override
	protected int getPosition() throws ApplicationError {
		return 10;
	}

	@Override
	protected String getMessage() throws ApplicationError {
		return L.tutorialScout;
	}

	protected int getHintDelay() {
		return 12;
	}

	@Override
	public void notifyInstructMoo(MoveableOwnedObjectDelegate moo, StellarObjectDelegate currObject,
		PlanetDelegate currPlanet) throws ApplicationError {
		// Advances whatever object or destination the notification carries.
		next();
	}

	@Override
	public void validateClick(ActiveRectangle rect) throws ApplicationError, ValidationError {
		MoveableOwnedObjectDelegate selectedMoo = MainWindow.getInstance().getGalaxyMapConfiguration().getListener()
			.getSelectedMoo();
		boolean valid = false;
		if (rect instanceof GalaxyMapMoo) {
			GalaxyMapMoo moo = (GalaxyMapMoo) rect;
			// Only the object returned by getMostVisibleMoo is tested; other objects at the same
			// map spot are not considered.
			if (moo.getMostVisibleMoo() instanceof CraftDelegate) {
				CraftDelegate craft = (CraftDelegate) moo.getMostVisibleMoo();
				if (craft.getName().startsWith("Coloniser")) {
					valid = true;
				}
			}
		} else if (rect instanceof GalaxyMapPlanet) {
			if (selectedMoo != null) {
				if (selectedMoo.getName().startsWith("Coloniser")) {
					GalaxyMapPlanet mapPlanet = (GalaxyMapPlanet) rect;
					// If the cache has no planet named First-A, every planet click is rejected.
					PlanetDelegate pd = DeligateCacheManager.getPlanet("First-A");
					if (pd != null) {
						if (Comp.same(pd, mapPlanet.getPlanet())) {
							valid = true;
						}
					}
				}
			}
		}
		// Clicks on any other kind of map target leave valid false and are rejected.
		if (!valid) {
			throw new ValidationError(L.inTutorialMessage);
		}
	}

	@Override
	public void next() throws ApplicationError {
		TutorialSystem.closeTip();
		new A6EndTurnTip().showMessage();
	}

}
