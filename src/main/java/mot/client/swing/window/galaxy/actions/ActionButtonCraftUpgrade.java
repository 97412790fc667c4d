/*
 * Validates that the selected craft or fleet orbits a planet with no project under way, then lets
 * the player pick a hull upgrade design and submits it as that planet's project. performAction
 * stores the selection, asks getCraftDesigns for candidate designs, and blocks on a
 * CraftDesignsWindow until it closes. It then uses findUpgradableCrafts to turn the selection into
 * the craft values to upgrade. The button also serves as the design supplier for that window and
 * as the callback that refreshes the map once the server command finishes.
 */
package mot.client.swing.window.galaxy.actions;

import java.util.ArrayList;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.craft.CraftDesignsWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.designs.CraftDesignsSupplier;
import mot.common.designs.CraftUpgradeDesign;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.CraftVO;

/**
 * Command button for triggering a dialogue to do Craft Hull Upgrades
 */
public class ActionButtonCraftUpgrade extends GalaxyWindowMenuButton implements CompletedCallback, MotGalaxyMapActions, CraftDesignsSupplier {
	/**
	 * Set by each performAction call and read later in that call. getCraftDesigns does not use it:
	 * it declares a local of the same name taken from a different listener query.
	 */
	private MoveableOwnedObjectDelegate selection;
	
	public ActionButtonCraftUpgrade(GalaxyWindowListener listener) throws ApplicationError {
		super(listener, "Upgrade Craft", null);
		setTip(GameStrings.upgradeHullTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		MainWindow.getInstance();

		// Any failed check below throws ValidationError, so no window opens and no command is
		// sent.
		selection = listener.getSelectedMoo();
		if (selection == null) {
			throw new ValidationError(GameStrings.selectCraftFirst);
		}
		
		// Both the orbit and its planet must be present, because the planet is where the upgrade
		// project will be placed.
		if ((selection.getOrbit() == null)||(selection.getOrbit().getPlanet() == null)) throw new ValidationError(GameStrings.craftMustOrbitPlanet);

		// The planet delegate comes from the cache. A cache miss gets the same "must orbit a
		// planet" error as having no orbit.
		PlanetDelegate planetDel = DeligateCacheManager.getPlanet(selection.getOrbit().getPlanet());
		if (planetDel == null) {
			throw new ValidationError(GameStrings.craftMustOrbitPlanet);
		}
		// A planet that already has a project design is refused, because the upgrade is submitted
		// through setProjectCmd as that planet's project.
		if (planetDel.getProjectDesign() != null) {
			throw new ValidationError(GameStrings.cannotUpgradeWithProject);
		}
				
		UserPlayerDelegate userPlayer = this.getOwner();
		//this will provide a list of designs if the user has a matching hull to any selected craft
		//this is a limitation of this method
		CraftDesigns craftDesigns = this.getCraftDesigns(); 
		if ((craftDesigns == null) || (craftDesigns.getQuantity() == 0)) {
			MainWindow.getExestingInstance().showTemporaryMessage("No Craft Designs Suitable (must have same hull)", true, null, 0);
		}
		
		//let the player select the design
		//TODO need to disable that window when cooking
		CraftDesignsWindow selectCDWindow =  new CraftDesignsWindow(null, userPlayer, userPlayer, this, craftDesigns);
		// Blocks until the player closes the design window, so the selected design read next
		// reflects the player's final choice.
		selectCDWindow.waitUntilClosed();
		//see if the player selected a design
		CraftDesign selectedCraftDesign = selectCDWindow.getSelectedCraftDesign();
		// A null design means the window closed with nothing chosen, and the action ends quietly
		// without contacting the server.
		if (selectedCraftDesign != null) {
			//now work out which craft have this hull
			CraftVO crafts[] = this.findUpgradableCrafts(selectedCraftDesign, selection);
			// Null comes back when a fleet has no craft that can take the design, or when the
			// selection is neither a craft nor a fleet.
			if (crafts == null) {
				throw new ValidationError(GameStrings.invalidCommand);
			}
			
			CraftUpgradeDesign projectDesign = new CraftUpgradeDesign(selectedCraftDesign);
			projectDesign.setCrafts(crafts);
			// This button is passed in two roles here, one of them the CompletedCallback whose
			// complete refreshes the display after the command finishes.
			ProxyStore.getInstance().setProjectCmd(planetDel, projectDesign, 0, false, false, this, this);
		}
	}

	@Override
	public void complete(Object result) throws ApplicationError, ValidationError {
		// Ignores the result object and only redraws the owner's status and the map's object list.
		view.getStatusPanel().updateStatus(getOwner());
		view.getMapPanel().updateMooList(null); //forces re-cooking of what the user sees
	}

	@Override
	public CraftDesigns getCraftDesigns() throws ApplicationError, ValidationError {
		UserPlayerDelegate owner = getOwner();
		// Uses the listener's craft-or-base-in-orbit selection rather than the selection field. It
		// returns null if there is no owner, no such selection, or no owner designs; otherwise it
		// returns the owner's designs filtered by getCraftUpgradeDesignsFor.
		MoveableOwnedObjectDelegate selection = this.listener.getSelectedCraftBaseInOrbit();
		if ((owner != null) && (selection != null)) {
			CraftDesigns userDesigns = owner.getCraftDesigns();
			if ((userDesigns != null) && (userDesigns.getQuantity() != 0)) {
				return userDesigns.getCraftUpgradeDesignsFor(selection);
			}
		}
		return null;
	}
	
	/**
	 * Builds the array of craft values to attach to the upgrade project.
	 */
	private CraftVO[] findUpgradableCrafts(CraftDesign craftDesign, MoveableOwnedObjectDelegate moo) throws ApplicationError {
		// A single craft is returned as a one-element array with no canUpgradeTo check.
		if (moo instanceof CraftDelegate) { 
			CraftDelegate craftDel = (CraftDelegate)moo;
			CraftVO[] crafts = new CraftVO[1];
			crafts[0] = craftDel.getCraftValue();
			return crafts;
		}
		
		// Only fleet members that pass CraftDesigns.canUpgradeTo are kept. For example, a fleet of
		// three where two pass yields an array of length two.
		if (moo instanceof FleetDelegate) {
			CraftDelegate[] candidates = ((FleetDelegate)moo).getCrafts();
			if (candidates != null) {
				// The list is created only on the first match, so a fleet with no matches falls
				// through to null rather than returning an empty array.
				ArrayList<CraftVO> upGradableCrafts = null;
				for (int i=0; i < candidates.length; i++) {
					if (CraftDesigns.canUpgradeTo(candidates[i], craftDesign)) {
						if (upGradableCrafts == null) upGradableCrafts = new ArrayList<CraftVO>();
						upGradableCrafts.add(candidates[i].getCraftValue());
					}
				}
				if (upGradableCrafts != null) {
					return upGradableCrafts.toArray(new CraftVO[upGradableCrafts.size()]);	
				}
			}
		}
		return null;
	}
}
