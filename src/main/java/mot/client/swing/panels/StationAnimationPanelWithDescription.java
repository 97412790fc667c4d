/*
 * Pairs a StationAnimationPanel in a black frame with a centred, opaque black HTML label in a
 * two-cell table. Both setStation overloads first pass the station to the inner panel, which sets
 * or clears the image. They then fill the label with the hull's description or name and set
 * tooltips, according to three flags fixed at construction. handleTick passes animation ticks on
 * to the inner panel.
 */
package mot.client.swing.panels;

import java.awt.Color;

import javax.swing.SwingConstants;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.labels.HtmlLabel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.bean.Size;
import mot.common.designs.Orbital;
import mot.common.util.ApplicationError;

public class StationAnimationPanelWithDescription extends ComponentTable
{
	/**
	 * Created once in the constructor with no image and given the requested size; the setStation
	 * calls supply the image.
	 */
	private StationAnimationPanel battleStationPanel;

	private HtmlLabel battleStationLabel = new HtmlLabel("", SwingConstants.CENTER);

	/**
	 * Fixed at construction; when showDescription and showName are both true, the description wins
	 * because it is checked first.
	 */
	private boolean showDescription;
	private boolean showName;
	private boolean showDescriptionInToolTip;

	public StationAnimationPanelWithDescription(MotInternalWindow parent, Size size,
			boolean showDescription, boolean showName, boolean showDescriptionInToolTip)
			throws ApplicationError
	{
		super("HVSP", 2, 1, 0, 0, 0);

		this.showDescription = showDescription;
		this.showName = showName;
		this.showDescriptionInToolTip = showDescriptionInToolTip;

		battleStationPanel = new StationAnimationPanel(parent);
		PanelUtils.setTheBloodySize(battleStationPanel, size);

		battleStationLabel.setBackground(Color.BLACK);
		battleStationLabel.setOpaque(true);

		// The framed panel is added before the label, so it fills the table's first cell.
		add(PanelUtils.createFrame(battleStationPanel, Color.BLACK));
		add(battleStationLabel, "HV");
	}

	public void setStation(PlayerDelegate owner, Orbital orbital) throws ApplicationError
	{
		// A null orbital clears the image, the caption and the panel's tooltip; the label's
		// tooltip is not touched on this path.
		if (orbital == null)
		{
			battleStationPanel.setStation(owner, null);
			battleStationLabel.setText(null);

			battleStationPanel.setToolTipText(null);
		}
		else
		{
			battleStationPanel.setStation(owner, orbital);

			if (showDescription)
			{
				battleStationLabel.setTextCentered(orbital.getHullTech().getDescription());
			}
			else if (showName)
			{
				battleStationLabel.setTextCentered(orbital.getHullTech().getName());
			}
			else
			{
				battleStationLabel.setText(null);
			}

			// The description tooltip goes on both the label and the panel, so hovering either
			// part shows it.
			if (showDescriptionInToolTip)
			{
				battleStationLabel.setToolTipText(orbital.getHullTech().getDescription());
				battleStationPanel.setToolTipText(orbital.getHullTech().getDescription());
			}
			else
			{
				battleStationLabel.setToolTipText(null);
				battleStationPanel.setToolTipText(null);
			}
		}
	}

	public void setStation(PlanetDelegate planetDelegate) throws ApplicationError
	{
		// The inner panel already clears its image for a null planet or missing orbital, so only
		// the label is handled below.
		this.battleStationPanel.setStation(planetDelegate);

		if (planetDelegate == null)
		{
			this.battleStationLabel.setText(null);

			return;
		}

		Orbital station = planetDelegate.getOrbital();

		if (station != null)
		{
			if (showDescription)
			{
				this.battleStationLabel.setTextCentered(station.getHullTech().getDescription());
			}
			else if (showName)
			{
				this.battleStationLabel.setTextCentered(station.getHullTech().getName());
			}
			else
			{
				this.battleStationLabel.setText(null);
			}

			// Unlike the owner-and-orbital overload, this path sets only the label's tooltip and
			// leaves the panel's tooltip as it was.
			if (showDescriptionInToolTip)
			{
				this.battleStationLabel.setToolTipText(station.getHullTech().getDescription());
			}
			else
			{
				this.battleStationLabel.setToolTipText(null);
			}
		}
		else
		{
			// No orbital clears the caption, but the label's tooltip keeps any earlier value.
			this.battleStationLabel.setText(null);
		}
	}

	public void handleTick() throws ApplicationError
	{
		if (battleStationPanel != null)
		{
			battleStationPanel.handleTick();
		}
	}
}
