package mot.client.swing.combos;

import javax.swing.JComboBox;

/**
 * Galaxy layout choices; the index is the id GalaxyFactory.getInstance takes (0 random, 1 network).
 */
public class GalaxyFactoryCombo extends JComboBox {

  public GalaxyFactoryCombo() {
    addItem("Random");
    addItem("Network");
    setSelectedIndex(0);
  }

  public int getId() {
    return getSelectedIndex();
  }
}
