/*
 * Shows defender spies as an icon sequence built from one image and a count; update sets the
 * count, clamping zero or negative values to zero, and repaints.
 */
package mot.client.swing.window.empire;

import mot.client.swing.common.IconSequence;
import mot.client.swing.panels.IconPanel;

public class IconPanelSpyDefender extends IconPanel
{
  private static final String IMAGE_NAME = "images/icons/spy_defender.png";

  public IconPanelSpyDefender(int qty)
  {
    super(new IconSequence(IMAGE_NAME, qty, 12, 20), null, null);
  }
  
  public void update(int qty)
  {
    if(qty <= 0)
    {
      getIcon1().setQty(0);
      repaint(); 
    }
    else
    {
      getIcon1().setQty(qty);
      repaint();
    }
  }
}
