package mot.client.swing.window.empire;

import java.awt.Color;

import javax.swing.JProgressBar;

/**
 * This class displays a horizontal bar measuring the diplomatic relation between the
 * owning player and some other player. The bar will be red if the relation is low,
 * yellow for medium, and green for high. The tooltip shows the relation value.
 * 
 */
public class RaceRelationBar extends JProgressBar
{
  /**
   * sets the min to 0, max to 100
   * @param value the initial diplomatic value between 0 and 100
   */
  public RaceRelationBar(int value)
  {
    setMinimum(0);
    setMaximum(100);
    setValue(value);
  }
  
  @Override
  public void setValue(int value)
  {
    // Colour bands: below 33 red, 33 to 65 yellow, 66 and above green.
    super.setValue(value);
    if(value < 33)
      setForeground(Color.RED);
    else if(value < 66)
      setForeground(Color.YELLOW);
    else
      setForeground(Color.GREEN);
    
    setToolTipText("" + value);
  }
}
