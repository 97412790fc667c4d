/*
 * Offers races as image entries in a combo box and keeps an optional description label in step
 * with the choice. The constructor fills it from race graphics of type "player" and may append a
 * random entry. The updateContent overloads later rebuild it from player summaries without a
 * random entry. qtyItemsInList counts entries, so a random entry appended last sits at
 * qtyItemsInList-1. getRace hides the random entry by returning null, and getDescription relies on
 * that.
 */
package mot.client.swing.combos;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.renderers.CellRendererImageConfig;
import mot.common.bean.PlayerSummary;
import mot.common.bean.RaceGraphics;
import mot.common.bean.RaceGraphicsList;
import mot.common.bean.Size;
import mot.common.bean.UserPlayerSummary;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class RaceCombo extends JComboBox implements ItemListener {
	RaceGraphicsList graphicsList;
	private JLabel descriptionLabel;
	/**
	 * Number of entries this class has added; selectRandomPlayer uses it to reach the last one.
	 */
	private int qtyItemsInList;
	private DescriptionProvider desriptionProvider;
	/**
	 * Checked for null below, so when it is null no random entry is added and
	 * hasSelectedRandomPlayer stays false.
	 */
	private ImageConfig randomRaceConfig;
	 
	public RaceCombo(RaceGraphicsList graphicsList, JLabel descriptionLabel, boolean includeRandomPlayer, Size size, boolean showName, boolean selectDefault, DescriptionProvider desriptionProvider) throws ApplicationError {
		this.graphicsList = graphicsList;
		this.descriptionLabel = descriptionLabel;
		this.desriptionProvider = desriptionProvider;
		randomRaceConfig = ImageConfigFactory.getImageConfigNoError("RandomPlayer");

		qtyItemsInList = 0;
		
		setRenderer(new CellRendererImageConfig(size, showName));
		
		// Only graphics typed "player" become entries, in list order, each shown through the image
		// config found for its race name.
		for (RaceGraphics graphics : (ArrayList<RaceGraphics>) graphicsList.getGraphics()) {
			if (Comp.same(graphics.getType(), "player")) {
				String name = graphics.getName();
				
				addItem(ImageConfigFactory.getInstance().getRaceImageConfig(name));
				qtyItemsInList++;
			}
		}

		if (includeRandomPlayer) {
			if (randomRaceConfig != null) {
				addItem(randomRaceConfig);
				qtyItemsInList++;

				// With a random entry the default choice is that entry, e.g. three races plus
				// random selects index 3.
				if (selectDefault)
					setSelectedIndex(qtyItemsInList-1);
				
				else
					setSelectedIndex(-1);
			}
		} else {
			// Without a random entry the default is the first race; index -1 leaves nothing
			// selected.
			if (selectDefault)
				setSelectedIndex(0);
			
			else
				setSelectedIndex(-1);
		}
		
		// The listener is registered only when there is a label, so without one selection changes
		// trigger nothing here.
		if (descriptionLabel != null) {
			descriptionLabel.setText(getDescription());
			addItemListener(this);
		}
	}

	public String getRace() {
		ImageConfig selectedItem = (ImageConfig) getSelectedItem();
		
		// Null covers both no selection and the random entry, so callers never get a concrete race
		// from the random choice.
		if (selectedItem == null)
			return null;
		
		else if (selectedItem == randomRaceConfig)
			return null;
		
		else
			return selectedItem.getName();
	}
	
	public void setRace(String race) {
		int itemCount = getItemCount();
		
		// Linear scan by name where the first match wins; no match clears the selection instead of
		// keeping the old one.
		for (int itemNumber = 0; itemNumber < itemCount; itemNumber++) {
			if (Comp.same(race, ((ImageConfig) getItemAt(itemNumber)).getName())) {
				setSelectedIndex(itemNumber);
				return;
			}
		}

		setSelectedIndex(-1);
	}
	
 	public String getDescription() {
 		// A supplied provider replaces the lookup entirely; otherwise the text comes from the
 		// graphics list entry for the selected race.
 		if (desriptionProvider == null) {
			Object selectedItem = getSelectedItem();
			
			if ((selectedItem != null) && (selectedItem instanceof ImageConfig)) {
				String race = getRace();
				
				if (race != null) {
					RaceGraphics graphics = graphicsList.getGraphicsFor(race);
					
					if (graphics != null) {
						return graphics.getDescription();
					}
				}
			}
			
			return null;
 		}
 		
		return desriptionProvider.getDescription();
 	}


	
	@Override
	public void itemStateChanged(ItemEvent e) {
		// Swing fires DESELECTED for the old item and SELECTED for the new one, so reacting only
		// to SELECTED updates the label once per change.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			updateDescription();
		}
	}
	
	public void updateDescription() {
		if (descriptionLabel != null) 
			descriptionLabel.setText("<html><body>" + getDescription() + "</body></html>");
	}
	
	public void selectRandomPlayer() {
		// Selects the last entry, which is the random entry only when the constructor appended
		// one.
		setSelectedIndex(qtyItemsInList-1);
	}
	
	/**
	 * Compares the selected item against the random entry, so after updateContent, which adds no
	 * random entry, no race counts as random.
	 */
	public boolean hasSelectedRandomPlayer() {
		Object selectedItem = getSelectedItem();

		return selectedItem != null && selectedItem == randomRaceConfig;
	}

	public void updateContent(UserPlayerSummary[] summarys) throws ApplicationError {
		// Rebuilds from scratch, so the random entry and the previous selection are dropped; a
		// null array leaves the combo empty.
		removeAllItems();
		
		qtyItemsInList = 0;
		
		if (summarys != null) {
			for (int summaryNumber = 0; summaryNumber < summarys.length; summaryNumber++) {
				String raceName = summarys[summaryNumber].getRaceName();
				
					addItem(ImageConfigFactory.getInstance().getRaceImageConfig(raceName));
					qtyItemsInList++;
			}
		}
	}
	

	public void updateContent(PlayerSummary[] summarys) throws ApplicationError {
		removeAllItems();
		
		qtyItemsInList = 0;
		
		if (summarys == null) {
			return;
		}
		
		for (int summaryNumber = 0; summaryNumber < summarys.length; summaryNumber++) {
			// Only human players get an entry, and the race comes from looking up graphics by the
			// summary's name.
			if (summarys[summaryNumber].isTypeHuman()) {
				RaceGraphics graphics = graphicsList.getGraphicsFor(summarys[summaryNumber].getName());
				
				String raceName = graphics.getName();
				
				addItem(ImageConfigFactory.getInstance().getRaceImageConfig(raceName));
				qtyItemsInList++;
			}
		}
	}
}
