/*
 * A combo of seven player-colour flags in a fixed order: blue, red, green, orange, yellow, pink,
 * grey. getPlayerColor resolves the selected flag's name through PlayerColor.getColorForName.
 * setPlayerColor maps a colour name back to its position. The addItem order in the constructor and
 * the indices in setPlayerColor must stay in step, or a colour will select the wrong flag.
 */
package mot.client.swing.combos;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.renderers.CellRendererImageConfig;
import mot.common.bean.PlayerColor;
import mot.common.bean.Size;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

/**
 * A colour combo selector.
 */
public class ColourCombo extends JComboBox implements ItemListener {
  /**
   * Flags are drawn at flagSize, and blue at index 0 starts selected.
   */
  public ColourCombo(Size flagSize) throws ApplicationError {
    setRenderer(new CellRendererImageConfig(flagSize));

    ImageConfigFactory factory = ImageConfigFactory.getInstance();
    addItem(factory.getFlagConfig(GameStrings.blueColour));
    addItem(factory.getFlagConfig(GameStrings.redColour));
    addItem(factory.getFlagConfig(GameStrings.greenColour));
    addItem(factory.getFlagConfig(GameStrings.orangeColour));
    addItem(factory.getFlagConfig(GameStrings.yellowColour));
    addItem(factory.getFlagConfig(GameStrings.pinkColour));
    addItem(factory.getFlagConfig(GameStrings.greyColour));
    setSelectedIndex(0);
    addItemListener(this);
  }

  /** Returns a player color instance corresponding to the selection. */
  public PlayerColor getPlayerColor() throws ApplicationError {
    ImageConfig config = (ImageConfig)getSelectedItem();
    // The flag config's name is the colour name, which is what the PlayerColor lookup receives.
    return PlayerColor.getColorForName(config.getName());
  }

  /** Set the selection for the specified colour. */
  public void setPlayerColor(PlayerColor clr) throws ApplicationError {
    // A null colour clears the selection with index -1, so getSelectedItem then returns null.
    if (clr == null) {
      setSelectedIndex(-1);
      return;
    }

    if (Comp.same(clr.getName(), GameStrings.blueColour)) {
      setSelectedIndex(0);
    } else if (Comp.same(clr.getName(), GameStrings.redColour)) {
      setSelectedIndex(1);
    } else if (Comp.same(clr.getName(), GameStrings.greenColour)) {
      setSelectedIndex(2);
    } else if (Comp.same(clr.getName(), GameStrings.orangeColour)) {
      setSelectedIndex(3);
    } else if (Comp.same(clr.getName(), GameStrings.yellowColour)) {
      setSelectedIndex(4);
    } else if (Comp.same(clr.getName(), GameStrings.pinkColour)) {
      setSelectedIndex(5);
    } else if (Comp.same(clr.getName(), GameStrings.greyColour)) {
      setSelectedIndex(6);
    } else {
      // A colour whose name matches none of the seven also clears the selection rather than
      // keeping the old one.
      setSelectedIndex(-1);
    }
  }

  @Override
  public void itemStateChanged(ItemEvent event) {
    if (event.getStateChange() == ItemEvent.SELECTED) {
    }
  }

}
