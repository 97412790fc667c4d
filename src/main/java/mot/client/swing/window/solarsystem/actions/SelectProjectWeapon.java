/*
 * A project selection button for a weapon technology. A press has a DesignFactory, built from the
 * selection window, create a weapon project design for the current owner and the window's planet.
 * It then sets that design as the window's project and refreshes the display.
 */
package mot.client.swing.window.solarsystem.actions;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.SelectProjectWindow;
import mot.common.designs.DesignFactory;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class SelectProjectWeapon extends SelectProjectBase {

	private Weapon weapon;

	private SelectProjectWindow model;

	public SelectProjectWeapon(SelectProjectWindow model, Weapon weapon)
			throws ApplicationError {
		super(weapon, weapon.getName(), weapon.getDescription());
		this.model = model;
		this.weapon = weapon;
	}

	@Override
	protected final void performAction() throws ApplicationError,
			ValidationError {
		if (Logger.isDebug()) {
			Logger.logDebug("SelectProjectWindow.setProject() select Weapon "
					+ weapon);
		}
		UserPlayerDelegate owner = MainWindow.getOwner();
		// A new factory is built from the window on every press.
		DesignFactory factory = new DesignFactory(model);
		model.setProject(factory.createWeaponProjectDesign(owner, model
				.getPlanet(), weapon));
		// The refresh follows setProject so that the display shows the weapon design just chosen.
		model.updateProjectDisplay();
	}
}
