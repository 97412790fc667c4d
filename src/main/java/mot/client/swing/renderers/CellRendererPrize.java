/*
 * Describes each prize in one line of localized text. Money and boralium prizes show their amount,
 * technology and relic prizes show the item's name or an unknown label, and craft prizes show only
 * a prefix. Any other Prize shows the "none" label, null shows an empty label, and other values
 * are logged and shown as ERROR.
 */
package mot.client.swing.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.common.lang.L;
import mot.common.util.Logger;
import mot.engine.prizes.BoraliumPrize;
import mot.engine.prizes.CraftPrize;
import mot.engine.prizes.MoneyPrize;
import mot.engine.prizes.Prize;
import mot.engine.prizes.RelicPrize;
import mot.engine.prizes.TechnologyPrize;

public class CellRendererPrize extends JLabel implements ListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		if (value instanceof MoneyPrize) {
			MoneyPrize prize = (MoneyPrize)value;
			// Example: an amount of 500 gives the money prefix followed directly by "500".
			return new JLabel(L.moneyPrefix + prize.getAmount());
		} else if (value instanceof CraftPrize) {
			CraftPrize prize = (CraftPrize)value;
			return new JLabel(L.craftPrefix);
		} else if (value instanceof TechnologyPrize) {
			TechnologyPrize prize = (TechnologyPrize)value;
			// A technology prize with no tech set shows the unknown label instead of throwing.
			return new JLabel(L.technologyPrefix + (prize.getTech() == null ? L.unknownLabel : prize.getTech().getName()));
		} else if (value instanceof CraftPrize) {
			CraftPrize prize = (CraftPrize)value;
			return new JLabel(L.craftPrefix);
		} else if (value instanceof BoraliumPrize) {
			BoraliumPrize prize = (BoraliumPrize)value;
			// A space and "+" go between the label and the number, so an amount of 20 reads as the
			// boralium label followed by " +20".
			return new JLabel(L.boralium + " +" + prize.getAmount());
		} else if (value instanceof RelicPrize) {
			RelicPrize prize = (RelicPrize)value;
			return new JLabel(L.relicLabel + " " + (prize.getRelic() == null ? L.unknownLabel : prize.getRelic().getName()));
		} else if (value instanceof Prize) {
			return new JLabel(L.noneLabel);
		} else if (value == null) {
			return new JLabel();
		}
		Logger.logError("Object not an ImageConfig : " + (value == null ? "NULL" : value.getClass().getName()), new Exception());
		return new JLabel("ERROR");
	}
}
