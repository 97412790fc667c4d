/*
 * Image rollover button that does for a planet what GotoCraftButton does for a craft: its action
 * deactivates the galaxy view's desktop pane, focuses the map listener on the planet and shows
 * the planet in the context panel.
 */
package mot.client.swing.buttons;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.window.galaxy.GalaxyWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class GotoPlanetButton extends MotRolloverImageButton
{
	public static final String NAME="images/buttons/galaxy";
    private PlanetDelegate     planet; 

	// --------------------------------------------------------------------------------------------
	public GotoPlanetButton(final PlanetDelegate planet)
	{
		// NAME is passed as both the first and the third constructor argument.
		super(NAME, 24, NAME);

		this.planet = planet;
	}
	// --------------------------------------------------------------------------------------------
	protected void performAction()
		throws ApplicationError, ValidationError
	{
        GalaxyWindowConfig               mapcfg = MainWindow.getInstance().getGalaxyMapConfiguration();

        mapcfg.getGalaxyView().deactivateDesktopPane();
        mapcfg.getListener().focusOn(planet);
        mapcfg.getGalaxyView().getContextPanel().showPlanet(planet);
	}
}
