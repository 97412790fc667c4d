/*
 * Shows the influence entries for a planet as seven-column MotTable rows: name, owner name, the
 * owner's flag image at 20 by 20, distance, influence, signed growth, and an IconPanelCulture
 * built from the influence value. A title row in the shared header colour comes first, and its
 * last header is blank over the icon column. Space-fill rows add seven empty "S" cells so every
 * row matches the column count.
 */
package mot.client.swing.renderers;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTable;
import mot.client.swing.common.MotTableRowRenderer;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.BackgroundImagePanelFinal;
import mot.client.swing.panels.IconPanelCulture;
import mot.client.swing.window.solarsystem.InfluencePanelTableItem;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.PropertyManager;

public class TableRendererInfluence extends MotTableRowRenderer {

	/**
	 * Text size used by every label this renderer creates.
	 */
	private int TEXT_SIZE = 1;
	private PlanetDelegate planet;

	public TableRendererInfluence(PlanetDelegate planet) {
		// The layout string has seven comma-separated entries, and the column count 7 must agree
		// with the seven cells that every row method adds.
		super("HV,HV,-,HV,HV,HV,HVP", 7, 2, 0, 2);
		this.planet = planet;
	}

	@Override
	public void renderRow(MotTable table, Object object) throws ApplicationError {
		
		if (object instanceof InfluencePanelTableItem) {
			final InfluencePanelTableItem item = (InfluencePanelTableItem)object;
			
			MotLabel name = new MotLabel(item.getName() + "  ", TEXT_SIZE, SwingConstants.LEFT, false);
			MotLabel owner = new MotLabel(item.getOwnerName() + "  ", TEXT_SIZE, SwingConstants.LEFT, false);
			// The flag config is looked up by the owner's colour name; when none is found, an
			// empty label keeps the column filled.
			ImageConfig image = ImageConfigFactory.getInstance().getFlagConfig(item.getOwner().getColorName());
			JComponent tempIcon = image == null ? new MotLabel("") : new BackgroundImagePanelFinal(image.getImage(), new Size(20, 20));
			MotLabel distance = new MotLabel("" + item.getDistance(), TEXT_SIZE, SwingConstants.LEFT, false);
			MotLabel influence = new MotLabel("" + item.getInfluence(), TEXT_SIZE, SwingConstants.LEFT, false);
			// Growth is passed through Formatter.fractionWithSign, while distance and influence
			// are concatenated as raw values.
			MotLabel growth = new MotLabel(Formatter.fractionWithSign(item.getInfluenceGrowth()), TEXT_SIZE, SwingConstants.LEFT, false);
			IconPanelCulture icon = new IconPanelCulture(item.getInfluence());
			icon.update(item.getInfluence());


			// Cells must be added in this order to line up under the matching title headers.
			table.add(name);
			table.add(owner);
			table.add(tempIcon);
			table.add(distance);
			table.add(influence);
			table.add(growth);
			table.add(icon);
		}
	}

	@Override
	protected void renderSpaceFillRow(MotTable table) {
		table.add(new JLabel(), "S");
		table.add(new JLabel(), "S");
		table.add(new JLabel(), "S");
		table.add(new JLabel(), "S");
		table.add(new JLabel(), "S");
		table.add(new JLabel(), "S");
		table.add(new JLabel(), "S");
	}

	@Override
	public boolean hasTitleRow() {
		return true;
	}

	@Override
	public void renderTitleRow(MotTable table) throws ApplicationError {
		Color c = PropertyManager.getMandatoryAsColor("window.balancesheet.header.background");
		table.add(new MotLabel("Name       ", TEXT_SIZE, SwingConstants.LEFT,
				true, c, Color.WHITE));
		table.add(new MotLabel("Owner      ", TEXT_SIZE, SwingConstants.LEFT,
				true, c, Color.WHITE));
		table.add(new MotLabel("Flag ", TEXT_SIZE, SwingConstants.LEFT,
				true, c, Color.WHITE));
		table.add(new MotLabel("Distance   ", TEXT_SIZE, SwingConstants.LEFT,
				true, c, Color.WHITE));
		table.add(new MotLabel("Influence  ", TEXT_SIZE, SwingConstants.LEFT,
				true, c, Color.WHITE));
		table.add(new MotLabel("Growth  ", TEXT_SIZE, SwingConstants.LEFT,
				true, c, Color.WHITE));
		// A null caption leaves the header over the culture icon column blank.
		table.add(new MotLabel(null, TEXT_SIZE, SwingConstants.LEFT,
				true, c, Color.WHITE));
	}
}
