package mot.client.swing.window.common;

import javax.swing.JLabel;

import mot.common.util.Comp;

public class HorizontalListLabel extends JLabel {
  public HorizontalListLabel() {
    super();
  }
  
  /**
   * Sets the items in the list to be displayed in the label seperated by spaces
   * 
   * @param list
   */
  public void setListData(String[] list) {
    // Comp is called with a single space as the separator, so the label shows the items on one
    // line.
    this.setText(Comp.toString(list, " "));
  }  
}
