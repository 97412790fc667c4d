/*
 * A combo that lists a "none" entry and then every race whose type is "ancient". Each entry is
 * drawn as a race image at flagSize. getRace turns the none entry into null. getDescription turns
 * the selection into alignment text. When given a label, the combo listens to its own selection
 * and keeps that label's text current.
 */
package mot.client.swing.combos;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.renderers.CellRendererImageConfig;
import mot.common.bean.RaceGraphics;
import mot.common.bean.RaceGraphicsList;
import mot.common.bean.Size;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class AncientRaceCombo extends JComboBox implements ItemListener {

  private JLabel descriptionLabel;

  public AncientRaceCombo(RaceGraphicsList races, JLabel descriptionLabel, Size flagSize)
      throws ApplicationError {
    // The other constructor fills the items and selects index 0 first, so getDescription already
    // has a selection when the label's initial text is set. The listener is added last, so filling
    // the list fires no label updates.
    this(races, flagSize);
    this.descriptionLabel = descriptionLabel;
    descriptionLabel.setText(getDescription());
    addItemListener(this);
  }

  public AncientRaceCombo(RaceGraphicsList races, Size flagSize) throws ApplicationError {
    setRenderer(new CellRendererImageConfig(flagSize));

    ImageConfigFactory factory = ImageConfigFactory.getInstance();
    // The none entry always sits at index 0, which is why setSelectedIndex(0) below picks it.
    addItem(factory.getRaceImageConfig(GameStrings.noneLabel));

    Iterator iter = races.getGraphics().iterator();
    RaceGraphics race;
    
    while (iter.hasNext()) {
      race = (RaceGraphics)iter.next();
      
      if (Comp.same(race.getType(), "ancient")) {
        addItem(factory.getRaceImageConfig(race.getName()));
      }
    }

    setSelectedIndex(0);
  }

  public String getRace() {
    ImageConfig config = (ImageConfig) getSelectedItem();
    // The none entry reads back as null; any other entry reads back as its race name.
    if (Comp.same(config.getName(), GameStrings.noneLabel)) {
      return null;
    } else {
      return config.getName();
    }
  }

  public String getDescription() {
    Object obj = getSelectedItem();
    if (obj != null && obj instanceof ImageConfig) {
      ImageConfig config = (ImageConfig)obj;
      return getDescription(config.getName());
    } else {
      return null;
    }
  }

  public String getDescription(String race) {
    // A null name or the none label gives the non-aligned text. Any other name is placed between
    // two fixed strings.
    if (race == null || Comp.same(race, GameStrings.noneLabel)) {
      return GameStrings.notAlignedAncient;
    } else {
      return GameStrings.alignedToAncientRace + race + GameStrings.raceHostilityNote;
    }
  }

  @Override
  public void itemStateChanged(ItemEvent event) {
    // JComboBox also sends a DESELECTED event for the old item on each change; only the SELECTED
    // one refreshes the label.
    if (event.getStateChange() == ItemEvent.SELECTED) {
      if (descriptionLabel != null) {
        descriptionLabel.setText(getDescription());
      }
    }
  }
}
