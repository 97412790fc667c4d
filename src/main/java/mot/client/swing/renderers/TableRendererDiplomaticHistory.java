/*
 * Fills a MotTable with diplomatic history rows of three cells: the item's date truncated to an
 * int, its message, and its effect, which is shown empty when null. A coloured title row comes
 * first. Space-fill rows add three empty "S" cells so every row keeps the three-column shape.
 */
package mot.client.swing.renderers;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTable;
import mot.client.swing.common.MotTableRowRenderer;
import mot.common.bean.DiplomaticHistoryItem;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

public class TableRendererDiplomaticHistory extends MotTableRowRenderer {

	private int textSize;

	/**
	 * textSize is passed to every label this renderer creates, both data cells and titles.
	 */
	public TableRendererDiplomaticHistory(int textSize) {
		super("RT,HVP,RT", 3, 2, 1, 2);
		this.textSize = textSize;
	}

	@Override
	public void renderRow(MotTable table, Object object) throws ApplicationError {
		
		// Objects of other types add no cells.
		if (object instanceof DiplomaticHistoryItem) {
			DiplomaticHistoryItem dhi = (DiplomaticHistoryItem)object;
			// The int cast drops any fractional part; for example, a date of 12.7 shows as "12".
			MotLabel date = new MotLabel(
					"" + (int)dhi.getDate(),
					textSize, SwingConstants.LEFT, false);
			MotLabel message = new MotLabel(
					dhi.getMessage(), textSize, SwingConstants.LEFT, false);
			MotLabel effect = new MotLabel(
					dhi.getEffect() == null ? "" : dhi.getEffect(), textSize, SwingConstants.LEFT, false);


			table.add(date);
			table.add(message);
			table.add(effect);
		}
	}

	@Override
	protected void renderSpaceFillRow(MotTable table) {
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
		// The header background comes from the window.balancesheet.header.background property, the
		// same key the other title rows in this package read.
		Color c = PropertyManager.getMandatoryAsColor("window.balancesheet.header.background");
		table.add(new MotLabel(" Date  ", textSize, SwingConstants.LEFT,
				true, c, Color.WHITE));
		table.add(new MotLabel(" Description  ", textSize, SwingConstants.LEFT,
				true, c, Color.WHITE));
		table.add(new MotLabel(" Effect  ", textSize, SwingConstants.LEFT,
				true, c, Color.WHITE));
	}
}
