/*
 * Shows two bordered areas for the selected planet: the player's wonders there, and any active
 * crisis with its picture and time remaining. The constructor builds the layout once. selectPlanet
 * fills it, or clears it back to "none" when there is no player, no planet, or the planet's
 * details cannot be viewed.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.lists.WonderList;
import mot.client.swing.window.empire.CrisisPicturePanel;
import mot.common.bean.CrisisDefinition;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.PlanetCrisisVO;

public class PlanetEventsPanel extends ComponentTable {

	private static final int TEXT_SIZE = 1;

	// parent window
	private SolarSystemWindow parent;

	// components
	public WonderList wonderList;
	/**
	 * The text size passed here comes from TEXT_SIZE, which sets it for the crisis description
	 * label.
	 */
	public JLabel crisisDescriptionLabel = new MotLabel("", TEXT_SIZE, SwingConstants.CENTER, true);
	public CrisisPicturePanel crisisPicture = new CrisisPicturePanel();

	public PlanetEventsPanel(SolarSystemWindow parent, SolarSystemWindowState state) throws ApplicationError {
		super("HV,HVP", 1, 2, 2, 4, 4);
		this.parent = parent;

		wonderList = new WonderList(new Size(150, 150));
		// The wonder list is given a 250 by 500 size through PanelUtils.setTheBloodySize.
		PanelUtils.setTheBloodySize(wonderList, 250, 500);

		// The crisis picture sits above its description inside a nested table. That table is then
		// wrapped in a CRISIS border and added to this panel through a scroll pane.
		ComponentTable crisisDetails = new ComponentTable("HV", 2, 1, 0, 1, 1);
		crisisDetails.add(crisisPicture, "HVPS");
		crisisDetails.add(crisisDescriptionLabel);

		ComponentTable icons = new ComponentTable("HVP", 1, 1, 0, 1, 2);
		icons.add(new MotBorder(crisisDetails, L.CRISIS), "HVPS");

		this.add(new MotBorder(wonderList.getScrollPane(), L.WONDERS));
		this.add(icons.getScrollPane());

	}

	public void selectPlanet(PlanetDelegate planet, UserPlayerDelegate userPlayer) throws ApplicationError,
			ValidationError {

		// canView is true only when there is a planet and that planet allows its details to be
		// viewed.
		boolean canView = planet != null && planet.isViewable();

		if ((userPlayer != null) && canView && (planet != null)) {

			// The wonders shown are those the given player has at this planet.
			wonderList.update(userPlayer.getPlayerWondersAt(planet));

			PlanetCrisisVO crisis = planet.getCrisis();
			if (crisis != null) {
				CrisisDefinition cd = crisis.getCrisisDefinition();
				int date = DeligateCacheManager.getDate();
				// Years left equal the crisis start plus its duration, minus the current date. For
				// example, a crisis that starts at 100 with duration 10, checked at 104, gives 100
				// + 10 - 104 = 6.
				int remaining = crisis.getDate() + cd.getDuration() - date;
				this.crisisDescriptionLabel.setText(cd.getDescription() + " [ years remaining " + remaining
						+ " of total " + cd.getDuration() + " ]");
				this.crisisPicture.update(crisis);
			} else {
				this.crisisDescriptionLabel.setText(L.NONE);
				// The cast picks the update overload that takes a PlanetCrisisVO, which lets null
				// be passed to clear the picture.
				this.crisisPicture.update((PlanetCrisisVO) null);
			}
		} else {
			// This branch empties the wonder list and resets the crisis area, so nothing from an
			// earlier planet stays on screen.
			wonderList.removeAll();
			this.crisisDescriptionLabel.setText(L.NONE);
			this.crisisPicture.update((PlanetCrisisVO) null);
		}

	}

	public void handleTick() throws ApplicationError {
		// nothing
	}

}
