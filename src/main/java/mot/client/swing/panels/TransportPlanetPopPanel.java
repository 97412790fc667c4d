/*
 * Shows the planet a transport orbits, but only when the transport's owner also owns that planet.
 * A troop transport shows the planet's ground defense, and any other transport shows its
 * population. setSelection looks the planet up in the delegate cache and rebuilds the content on
 * every call.
 */
package mot.client.swing.panels;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.util.ApplicationError;

public class TransportPlanetPopPanel extends ComponentTable
{
	public TransportPlanetPopPanel()
		throws ApplicationError
	{
		super("HV", 1, 1, 0, 0, 0);
	}

	public void setSelection(TransportDelegate trans)
		throws ApplicationError
	{
		PlanetDelegate planet = null;
		// No orbit, no cached planet, or a planet with a different owner all leave planet null,
		// and the panel is then emptied.
		if (trans != null && trans.getOrbit() != null)
		{
			planet = DeligateCacheManager.getPlanet(trans.getOrbit());
			if (planet != null && !planet.isOwnedBy(trans.getOwnerDelegate()))
				planet = null;
		}

		if (trans == null || planet == null)
			removeAll();

		else if (trans.containsTroops())
		{
			ComponentTable panel = new ComponentTable("HV,HV", 2, 2, 1, 5, 0);

			// Shows the planet's own ground defense, not the number of troops on board.
			int qty = planet.getQtyGroundDefense();

			IconPanelTroops troopsPanel = new IconPanelTroops(qty);
			PanelUtils.setTheBloodySize(troopsPanel, new Size(100, 25));
			panel.add(troopsPanel, "HV2F");

			panel.add(new MotLabel(L._TROOPS));
			panel.add(new MotLabel(qty + ""));

			removeAll();
			add(panel);
		}
		else
		{
			ComponentTable panel = new ComponentTable("HV,HV", 2, 2, 1, 5, 0);

			// The int cast gives the count for both the icon row and the label.
			int qty = (int) planet.getPopulation();

			IconPanelPopulation popPanel = new IconPanelPopulation(qty);
			PanelUtils.setTheBloodySize(popPanel, new Size(100, 25));
			panel.add(popPanel, "HV2F");

			panel.add(new MotLabel(L.COLONISTS));
			panel.add(new MotLabel(qty + ""));

			removeAll();
			add(panel);
		}
	}
}
