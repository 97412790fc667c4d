/*
 * Tutorial step that waits until the player has sent a craft or fleet toward a given stellar
 * object. On the galaxy map, a single click on such a ship is accepted but does not move on. A
 * double click on it advances to the craft design tip for the same stellar object. Any other click
 * or double click is rejected with a validation error.
 */
package mot.client.tutorials;

import mot.client.actions.ActiveRectangle;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.swing.window.galaxy.GalaxyMapMoo;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class C1MonstersAboutTip extends TextTutorialTip {

	/**
	 * Target whose name the selected ship's destination must match; it is also handed to the next
	 * step.
	 */
	private StellarObjectDelegate stellarObject;


	public C1MonstersAboutTip(StellarObjectDelegate stellarObject) throws ApplicationError {
		super();
		this.stellarObject = stellarObject;
	}

	@Override
	protected int getPosition() throws ApplicationError {
		return 0;
	}

	@Override
	protected String getMessage() throws ApplicationError {
		return L.rN;
	}


  @Override
  public void validateClick(ActiveRectangle ar) throws ApplicationError, ValidationError {

		if (ar instanceof GalaxyMapMoo) {
      GalaxyMapMoo gmm = (GalaxyMapMoo)ar;

			// Only the most visible object under the map item is checked; a craft and a fleet are
			// tested the same way, and each needs a navigator before its destination is compared.
			if (gmm.getMostVisibleMoo() instanceof CraftDelegate) {
				CraftDelegate craft = (CraftDelegate) gmm.getMostVisibleMoo();
				if (craft.getNavigator() != null
					&& Comp.same(craft.getNavigator().getDestination().getStellarObject(), stellarObject.getName())) {
						// Returning normally accepts the click while leaving this tip open.
						return;
					}
			} else if (gmm.getMostVisibleMoo() instanceof FleetDelegate) {
				FleetDelegate fleet = (FleetDelegate) gmm.getMostVisibleMoo();
				if (fleet.getNavigator() != null
					&& Comp.same(fleet.getNavigator().getDestination().getStellarObject(), stellarObject.getName())) {
						return;
					}
			}
		}

		// Reached for items that are not on the map, for other object types, for a missing
		// navigator or for a different destination.
		throw new ValidationError(L.kZ);

  }


  @Override
  public void validateDoubleClick(ActiveRectangle ar) throws ApplicationError, ValidationError {

		// Uses the same match as the single click, but here a match advances the tutorial.
		if (ar instanceof GalaxyMapMoo) {
			GalaxyMapMoo gmm = (GalaxyMapMoo)ar;

			if (gmm.getMostVisibleMoo() instanceof CraftDelegate) {
        CraftDelegate craft = (CraftDelegate) gmm.getMostVisibleMoo();
        if (craft.getNavigator() != null
						&& Comp.same(craft.getNavigator().getDestination().getStellarObject(), stellarObject.getName())) {
            next();
      		return;
        }
      } else if (gmm.getMostVisibleMoo() instanceof FleetDelegate) {
        FleetDelegate fleet = (FleetDelegate) gmm.getMostVisibleMoo();
        if (fleet.getNavigator() != null
            && Comp.same(fleet.getNavigator().getDestination().getStellarObject(), stellarObject.getName())) {
          next();
          return;
        }
      }
    }

		throw new ValidationError(L.kZ);

  }




	@Override
	public void next() throws ApplicationError {
		TutorialSystem.closeTip();
		new C2MonstersCraftDesignTip(stellarObject).showMessage();
	}


}
