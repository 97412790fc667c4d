/*
 * Button labelled "Go To" that jumps the galaxy map to one craft. Its action fetches the map
 * configuration from the MainWindow singleton and deactivates the galaxy view's desktop pane. It
 * then asks the map listener to focus on the craft and makes the craft the map panel's selection.
 * The craft reference is fixed at construction.
 */
package mot.client.swing.buttons;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.swing.window.galaxy.GalaxyWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class GotoCraftButton extends MotButton
{
	private MoveableOwnedObjectDelegate     craft; 

	// --------------------------------------------------------------------------------------------
	public GotoCraftButton(final MoveableOwnedObjectDelegate craft)
	{
		super("Go To");
		this.craft = craft;
	}
	// --------------------------------------------------------------------------------------------
	public GotoCraftButton(final MoveableOwnedObjectDelegate craft, final int width, final int marginx, final int marginy)
	{
		super("Go To", width, false);
		setMargins(marginx, marginy);
		this.craft = craft;
	}
	// --------------------------------------------------------------------------------------------
	protected void performAction()
		throws ApplicationError, ValidationError
	{
        GalaxyWindowConfig               mapcfg = MainWindow.getInstance().getGalaxyMapConfiguration();

        // The pane is deactivated first, and then the map is focused and the craft selected,
        // always in this order.
        mapcfg.getGalaxyView().deactivateDesktopPane();
        mapcfg.getListener().focusOn(craft);
        mapcfg.getGalaxyView().getMapPanel().setSelection(craft);
	}
}
