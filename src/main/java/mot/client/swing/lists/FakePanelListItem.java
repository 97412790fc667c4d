package mot.client.swing.lists;

import javax.swing.JPanel;

/**
 * An item that supplies a panel for a list and can be selected.
 */
public interface FakePanelListItem {

  JPanel getPanel();
  /**
   * Overloads equals with this type, not Object.
   */
  boolean equals(FakePanelListItem item);
  boolean setSelected(boolean selected);


}
