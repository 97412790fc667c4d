/*
 * Shows what a transport carries: colonists, troops, a space station or a trade route. Each kind
 * is shown as an icon or image above label pairs. setSelection rebuilds the whole content on every
 * call and tests the cargo kinds in a fixed order, so the first match decides the layout.
 */
package mot.client.swing.panels;

import mot.client.deligates.TransportDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.technology.Hull;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;

public class TransportCargoPanel extends ComponentTable
{
	public TransportCargoPanel()
		throws ApplicationError
	{
		super("HV", 1, 1, 0, 0, 0);
	}

	public void setSelection(TransportDelegate trans)
		throws ApplicationError
	{
		// A null transport clears the panel, as does cargo of none of the four kinds.
		if (trans == null)
			removeAll();

		else if (trans.containsColonists())
		{
			ComponentTable panel = new ComponentTable("HV,HV", 3, 2, 1, 5, 0);

			int qty = trans.getQty();

			IconPanelPopulation pop = new IconPanelPopulation(qty);
			PanelUtils.setTheBloodySize(pop, new Size(100, 25));
			panel.add(pop, "HV2F");

			panel.add(new MotLabel(L.COLONISTS));
			panel.add(new MotLabel(qty + ""));

			panel.add(new MotLabel(L.AUTO_DEPLOY));
			panel.add(new MotLabel(trans.getAutoDeploy()));

			// removeAll runs only after the new panel is fully built, so an ApplicationError
			// thrown while building leaves the previous content showing.
			removeAll();
			add(panel);
		}
		else if (trans.containsTroops())
		{
			ComponentTable panel = new ComponentTable("HV,HV", 3, 2, 1, 5, 0);

			int qty = trans.getQty();

			IconPanelTroops troops = new IconPanelTroops(qty);
			PanelUtils.setTheBloodySize(troops, new Size(100, 25));
			panel.add(troops, "HV2F");

			panel.add(new MotLabel(L._TROOPS));
			panel.add(new MotLabel(qty + ""));

			panel.add(new MotLabel(L.AUTO_DEPLOY));
			panel.add(new MotLabel(trans.getAutoDeploy()));

			removeAll();
			add(panel);
		}
		else if (trans.containsSpaceStation())
		{
			ComponentTable panel = new ComponentTable("HV,HVP", 4, 2, 1, 5, 0);

			// The space-station view takes both its image and its name label from the orbital
			// hull.
			Hull hull = trans.getOrbitalHullTech();
			String image = hull.getImage();

			ImagePanel imagePanel = new ImagePanel(image);
			PanelUtils.setTheBloodySize(imagePanel, new Size(100, 100));
			panel.add(imagePanel, "HV2F");

			panel.add(new MotLabel(L.HULL));
			panel.add(new MotLabel(hull.getName()));

			panel.add(new MotLabel("Origin"));
			panel.add(new MotLabel(trans.getOrigin()));

			panel.add(new MotLabel(L.AUTO_DEPLOY));
			panel.add(new MotLabel(trans.getAutoDeploy()));

			removeAll();
			add(panel, " HVSP");
		}
		else if (trans.containsTradeRoute())
		{
			ComponentTable panel = new ComponentTable("HV,HVP", 4, 2, 1, 5, 0);

			// The image comes from the "TradeRoute" image config, and the label shows the owner's
			// trade route bonus formatted as a percentage.
			String image = ImageConfigFactory.getInstance().getImageConfig("TradeRoute").getImage();

			ImagePanel imagePanel = new ImagePanel(image);
			PanelUtils.setTheBloodySize(imagePanel, new Size(100, 100));
			panel.add(imagePanel, "HV2F");

			String s = Formatter.percentLabel(trans.getOwnerDelegate().getTradeRouteBonus());
			panel.add(new MotLabel(L.TRADE_ROUTE));
			panel.add(new MotLabel(s));

			panel.add(new MotLabel("Origin"));
			panel.add(new MotLabel(trans.getOrigin()));

			panel.add(new MotLabel(L.AUTO_DEPLOY));
			panel.add(new MotLabel(trans.getAutoDeploy()));

			removeAll();
			add(panel, " HVSP");
		}
		else
			removeAll();
	}
}
