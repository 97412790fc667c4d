/*
 * Drop-down with one entry per prize kind plus a leading "no prize" entry. The entries are money,
 * technology, craft, relic and boralium. The prize passed in takes the slot of its own kind and is
 * preselected, while every other slot holds a new prize from PrizeFactory. getPrize hands back the
 * chosen prize, with the "no prize" entry turned into null.
 */
package mot.editor.swing.controls;

import javax.swing.JComboBox;

import mot.client.swing.renderers.CellRendererPrize;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.common.StellarObject;
import mot.engine.players.Player;
import mot.engine.prizes.BoraliumPrize;
import mot.engine.prizes.CraftPrize;
import mot.engine.prizes.MoneyPrize;
import mot.engine.prizes.Prize;
import mot.engine.prizes.PrizeFactory;
import mot.engine.prizes.RelicPrize;
import mot.engine.prizes.TechnologyPrize;

public class PrizeCombo extends JComboBox {

	/**
	 * Sentinel at index 0 that stands for no prize; getPrize tells it apart by identity.
	 */
	private Prize none;
	
	public PrizeCombo(Prize prize) throws ApplicationError {
		super();
		setRenderer(new CellRendererPrize());
		
		// Anonymous Prize whose overrides return null or do nothing. It exists only so the combo
		// can show an item in the no-prize slot.
		none = new Prize() {

			@Override
			protected String getElementName() {
				return null;
			}

			@Override
			protected void writeContent(XMLWriter writer)
					throws ApplicationError {
			}

			@Override
			public void release(Player player, StellarObject solarSystem)
					throws ApplicationError {
			}
		};
		
		
		// prizeType is both a type code and the list index of that kind's slot. It stays 0, the
		// no-prize slot, when prize is null or its class is not one of the five compared.
		int prizeType = 0;
		if (prize != null) {
			// The class is compared with ==, so a subclass of one of these prize classes does not
			// match and leaves prizeType at 0.
			Class prizeClass = prize.getClass();
			if (prizeClass == MoneyPrize.class) {
				prizeType = 1;
			} else if (prizeClass == TechnologyPrize.class) {
				prizeType = 2;
			} else if (prizeClass == CraftPrize.class) {
				prizeType = 3;
			} else if (prizeClass == RelicPrize.class) {
				prizeType = 4;
			} else if (prizeClass == BoraliumPrize.class) {
				prizeType = 5;
			}
		}
		
		// Add the prize items
		addItem(none);
		// Reusing the given prize in its own slot keeps its current settings on screen. For
		// example, a TechnologyPrize sets prizeType to 2, and slot 2 holds that very object.
		addItem(prizeType == 1 ? prize : PrizeFactory.createMoneyPrize());
		addItem(prizeType == 2 ? prize : PrizeFactory.createTechnologyPrize());
		addItem(prizeType == 3 ? prize : PrizeFactory.createCraftPrize());
		addItem(prizeType == 4 ? prize : PrizeFactory.createRelicPrize());
		addItem(prizeType == 5 ? prize : PrizeFactory.createBoraliumPrize());
		
	    // Because slot index equals prizeType, this selects the passed prize, or the no-prize
	    // entry when none was matched.
	    setSelectedIndex(prizeType);
	}

	public Prize getPrize() {
	 	Prize result = (Prize)getSelectedItem();
	 	// The identity check against the sentinel turns the no-prize choice into null; any other
	 	// entry is returned as it is.
	 	return result != none ? result : null;
	}
	
	public void clear() {
		setSelectedIndex(-1);
	}	
}
