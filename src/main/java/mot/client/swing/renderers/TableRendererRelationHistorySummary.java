/*
 * Lists a player's treaty history in a three-column MotTable. Each row holds the event date
 * truncated to an int, the other party to the treaty relative to the given player, and the event's
 * short treaty description. A coloured title row comes before the data, and space-fill rows add
 * three empty "S" cells.
 */
package mot.client.swing.renderers;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import mot.client.deligates.PlayerDelegate;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTable;
import mot.client.swing.common.MotTableRowRenderer;
import mot.common.bean.TreatyHistoryItem;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

public class TableRendererRelationHistorySummary extends MotTableRowRenderer {

	private int textSize;
	/**
	 * Player whose point of view decides which side of each treaty is shown as the other player.
	 */
	private PlayerDelegate player;

	public TableRendererRelationHistorySummary(PlayerDelegate player, int textSize) {
		super("HT,HT,HP", 3, 2, 1, 2);
		this.player = player;
		this.textSize = textSize;
	}

	@Override
	public void renderRow(MotTable table, Object object) throws ApplicationError {
		
		// Items that are not TreatyHistoryItem add no cells.
		if (object instanceof TreatyHistoryItem) {
			TreatyHistoryItem thi = (TreatyHistoryItem)object;
			// getOtherPlayer receives this renderer's player name and returns the counterpart's
			// name for the Player column.
			String otherPlayer = thi.getOtherPlayer(player.getName());
			// The int cast drops fractions; for example, an event date of 30.9 becomes "30".
			MotLabel date = new MotLabel(
					"" + (int)thi.getEvent().getDate(),
					textSize, SwingConstants.LEFT, false);
			MotLabel oplayer = new MotLabel(
					otherPlayer + "   ", textSize, SwingConstants.LEFT, false);
			MotLabel treaty = new MotLabel(thi.getEvent().getShortTreatyDescription(), textSize, SwingConstants.LEFT, false);


			table.add(date);
			table.add(oplayer);
			table.add(treaty);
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
		// All three headers share this background colour with white text, in the same order as the
		// data cells.
		Color c = PropertyManager.getMandatoryAsColor("window.balancesheet.header.background");
		table.add(new MotLabel(" Date  ", textSize, SwingConstants.LEFT,
				true, c, Color.WHITE));
		table.add(new MotLabel(" Player  ", textSize, SwingConstants.LEFT,
				true, c, Color.WHITE));
		table.add(new MotLabel(" Treaty  ", textSize, SwingConstants.LEFT,
				true, c, Color.WHITE));
	}
}
