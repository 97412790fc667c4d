/*
 * A plain-text combo of four planet-list sort orders, with name first as the default. Each isBy
 * method compares the selected string with its GameStrings constant, so callers can branch on the
 * chosen order. With no selection, every query returns false.
 */
package mot.client.swing.combos;

import javax.swing.JComboBox;

import mot.common.lang.GameStrings;

public class PlanetListOrderCombo extends JComboBox {

  public PlanetListOrderCombo() {
    addItem(GameStrings.orderByName);
    addItem(GameStrings.orderByPopulation);
    addItem(GameStrings.orderByTerraform);
    addItem(GameStrings.orderByProdOutput);
    this.setSelectedIndex(0);
  }

  public boolean isByName() {
    String item = (String)this.getSelectedItem();
    return item != null && item.equals(GameStrings.orderByName);
  }

  public boolean isByPopulation() {
    String item = (String)this.getSelectedItem();
    return item != null && item.equals(GameStrings.orderByPopulation);
  }

  public boolean isByTerraform() {
    String item = (String)this.getSelectedItem();
    return item != null && item.equals(GameStrings.orderByTerraform);
  }

  public boolean isByProductionOutput() {
    String item = (String)this.getSelectedItem();
    return item != null && item.equals(GameStrings.orderByProdOutput);
  }

}
