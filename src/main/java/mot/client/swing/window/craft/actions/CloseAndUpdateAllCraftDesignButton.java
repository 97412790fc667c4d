/*
 * Pushes the craft design selected in the craft designs window onto every planet of the owning
 * player whose current project is a craft design with the same name. performAction scans the
 * player's cached planets, gathers the matches and sends one project command through ProxyStore,
 * handing over this button as the completion callback. complete then hides the window and
 * deactivates the galaxy map view's desktop pane, so both close only after the command has
 * finished.
 */
package mot.client.swing.window.craft.actions;

import java.util.ArrayList;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.lists.CraftDesignList;
import mot.client.swing.window.craft.CraftDesignsWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.designs.CraftDesign;
import mot.common.designs.ProjectDesign;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class CloseAndUpdateAllCraftDesignButton extends MotButton implements CompletedCallback {
	public static final String	NAME	= "Close Update Planets";
	private CraftDesignsWindow	parent;
	private CraftDesignList craftDesignList;
	private CraftDesign			design;

	public CloseAndUpdateAllCraftDesignButton(CraftDesignsWindow parent) {
		super(NAME);
		this.parent = parent;
		craftDesignList = parent.getCraftDesignList();
		setToolTipText("Close all windows and updates all planets building a craft with a design of this name");
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		UserPlayerDelegate user = parent.getOwner();
		design = parent.getSelectedCraftDesign();
		if(design != null) {
			PlanetDelegate[] planets = DeligateCacheManager.getPlanets(user);
			if(planets != null) {
				// determine which planets have a matching design
				ArrayList<PlanetDelegate> gotOnes = null;
				ProjectDesign projectDesign;
				for(int i = 0; i < planets.length; i++) {
					projectDesign = planets[i].getProjectDesign();
					// Matching uses Comp.same on the names, not object identity, so a planet
					// building a different CraftDesign instance with the same name still counts.
					// The instanceof test also skips planets whose project is null or is not a
					// craft design.
					if((projectDesign instanceof CraftDesign) && Comp.same(((CraftDesign)projectDesign).getName(), design.getName())) {
						// The list is created only on the first match, so a list that is still
						// null after the loop means no planet matched.
						if(gotOnes == null) {
							gotOnes = new ArrayList<PlanetDelegate>();
						}
						gotOnes.add(planets[i]);
					}
				}
				if(gotOnes != null) {
					PlanetDelegate[] selectedPlanets = gotOnes.toArray(new PlanetDelegate[gotOnes.size()]);
					// The button is passed in both trailing slots, and the window is not hidden on
					// this branch; it stays open until complete is called.
					ProxyStore.getInstance().setProjectCmd(selectedPlanets, design, 0, false, this, this);
				} else {
					// With nothing to update the window closes at once, since no callback will
					// come. So it does when the design or the planet array is null.
					parent.hide();
				}
			} else {
				parent.hide();
			}
		} else {
			parent.hide();
		}
	}

	@Override
	public void complete(Object arg) throws ApplicationError, ValidationError {
		parent.hide();
		MainWindow.getInstance().getGalaxyMapConfiguration().getView().deactivateDesktopPane();
	}
}
