/*
 * Builds a MotProgressBarH from 0, 100 and the initial value; its background colour and tooltip
 * follow the relation value.
 */
package mot.client.swing.bars;

import java.awt.Color;

import mot.client.swing.buttons.MotProgressBarH;

public class RaceRelationBar extends MotProgressBarH
{
    public RaceRelationBar(int value)
    {
        super(0,100,value);
    }

    public void setValue(int value)
    {
      super.setValue(value);

        setOpaque(true);
        // There are three bands: below 33 is dark red, 33 to 65 is dark yellow, and 66 and up is
        // dark green. A value of 50 gives (100,100,0).
        if (value<33)
            setBackground(new Color(100,0,0));
        else if (value<66)
            setBackground(new Color(100,100,0));
        else
           setBackground(new Color(0,100,0));
        setToolTipText("Relataion Status "+value+" (a value between 0 and 100 where 0 is worst and 100 is best)");

         setWithBorder (true);
    }
}
