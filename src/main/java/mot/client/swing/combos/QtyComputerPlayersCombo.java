/*
 * A combo of icons for one to five computer players, with three as the default. Its item names are
 * digit strings that getQtyPlayers parses as integers. Given a label, it writes a sentence built
 * from the selected name and keeps that sentence current on each selection.
 */
package mot.client.swing.combos;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.renderers.CellRendererImageConfig;
import mot.common.bean.Size;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;

public class QtyComputerPlayersCombo extends JComboBox implements ItemListener {
  
  private JLabel descriptionLabel;
  
  public QtyComputerPlayersCombo(JLabel descriptionLabel) throws ApplicationError {
    this();
    this.descriptionLabel = descriptionLabel;
    // The initial text is set before the listener is added, so setup itself fires no updates.
    descriptionLabel.setText(getDescription());
    addItemListener(this);    
  }

  public QtyComputerPlayersCombo() throws ApplicationError {
    setRenderer(new CellRendererImageConfig(new Size(100, 100)));
        
    ImageConfigFactory factory = ImageConfigFactory.getInstance();    
    addItem(factory.getQtyPlayersIconConfig().getImageConfig(GameStrings.digitOne));    
    addItem(factory.getQtyPlayersIconConfig().getImageConfig(GameStrings.digitTwo));
    addItem(factory.getQtyPlayersIconConfig().getImageConfig(GameStrings.digitThree));
    addItem(factory.getQtyPlayersIconConfig().getImageConfig(GameStrings.digitFour));
    addItem(factory.getQtyPlayersIconConfig().getImageConfig(GameStrings.digitFive));
    // Index 2 is the third item, digitThree.
    setSelectedIndex(2);
  }
  
  public int getQtyPlayers() {
    ImageConfig config = (ImageConfig)getSelectedItem();
    // Relies on each item name being a decimal digit string; any other name makes parseInt throw
    // NumberFormatException.
    return Integer.parseInt(config.getName());
  }
  
  public String getDescription() {
    Object obj = getSelectedItem();
    if (obj != null && obj instanceof ImageConfig) {
      ImageConfig config = (ImageConfig)obj;
      // The selected name is inserted as-is between two fixed strings, so the label repeats the
      // icon's digit text.
      return GameStrings.thereWillBe + config.getName() + GameStrings.computerPlayersSuffix;
    } else {
      return null;
    }
  }
  
  @Override
  public void itemStateChanged(ItemEvent event) {
    // Only the SELECTED half of a change rewrites the label.
    if (event.getStateChange() == ItemEvent.SELECTED) {
      if (descriptionLabel != null) {
        descriptionLabel.setText(getDescription());
      }
    }
  }
}
