/*
 * Paints a race relation value as a single bar filled left to right out of 100, with its colour
 * picked by value band and a one-pixel border. update stores the value, repaints and refreshes the
 * tooltip text. paintContent chooses the colour and the fill from the stored value and the current
 * size on every paint. A single press is checked by the tutorial system when it is active and then
 * runs the optional click action, with errors sent to the main window.
 */
package mot.client.swing.bars;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import mot.client.actions.MotAction;
import mot.client.swing.common.PaintedPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.window.main.MainWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

public class RaceRelationBarCustom extends PaintedPanel implements MouseListener
{
    private Color borderColour;
    /**
     * barColour is recomputed from currentValue at the start of each paint, not in update.
     */
    private Color barColour;
    private int minValue=0;
    private int maxValue=100;
    private int currentValue;
    private MotAction clickAction;


    /** creates a new Progress Bar
     */
    public RaceRelationBarCustom(MotAction clickAction, Size size) throws ApplicationError
    {
        this.clickAction=clickAction;
        // The border colour property is shared with BonusBarPanel.
        this.borderColour=PropertyManager.getMandatoryAsColor("bonusbar.border.color");
        setOpaque(false);
        addMouseListener(this);
        PanelUtils.setTheBloodySize(this,size);
    }

    public void update(int currentValue) throws ApplicationError
    {
         this.currentValue=currentValue;
        repaint();
        setToolTipText("Relataion Status "+currentValue+" (a value between 0 and 100 where 0 is worst and 100 is best)");
    }
//DONE: decide if this should be colour, description to show you doing bad or good , and it needs its own dialog
    protected void paintContent(Graphics2D g) throws ApplicationError
    {
         // The bands match RaceRelationBar: below 33 is dark red, below 66 is dark yellow, and
         // anything else is dark green. So 65 is yellow and 66 is green.
         if (currentValue<33)
            barColour=new Color(100,0,0);
          else if (currentValue<66)
            barColour=new Color(100,100,0);
         else
             barColour=new Color(0,100,0);

        Dimension size=getSize();
        int height=(int)size.getHeight();
        int width =(int)size.getWidth();

        //clear
        g.setColor(Color.black);
        // The background is cleared first, so a panel under 10 by 3 pixels still shows black.
        g.fillRect(0,0,width,height);

        //paint
        if (width<10)
            return;
        if (height<3)
            return;
        // The integer value is divided by maxValue in double: with width 200 and a Comp.pos result
        // of 0.4, the fill is 80 pixels.
        int filledWidth=(int)((width)*(Comp.pos((double)currentValue/maxValue)));
        g.setColor(barColour);
        g.fillRect(0,0,filledWidth, height);

        // border
        g.setColor(borderColour);
        // The border is drawn after the fill so it stays visible over it; width-1 and height-1
        // keep the outline inside the panel.
        g.drawRect(0,0,width-1, height-1);
    }

    public void motMouseClicked(MouseEvent e) throws ApplicationError, ValidationError
    {
        if (clickAction!=null)
            clickAction.click();
    }


    public void mouseClicked(MouseEvent e)
    {
        // not legal to throw exceptions, since they wont get caught
    }


    public void mousePressed(MouseEvent e)
    {
        // Only a single press runs the action.
        if (e.getClickCount() != 1)
            return;
        try
        {
            if (TutorialSystem.isActive())
            {
                // A ValidationError here skips the action and is reported through the main window.
                TutorialSystem.validateRaceRelationBarClicked(this);
            }
            motMouseClicked(e);
        }
        catch (ValidationError ex)
        {
            MainWindow.getExestingInstance().reportValidationError(ex);
        }
        catch (Exception ex)
        {
            MainWindow.getExestingInstance().reportApplicationError(ex);
        }
    }


    public void mouseReleased(MouseEvent e)
    {
    }


    public void mouseEntered(MouseEvent e)
    {
    }


    public void mouseExited(MouseEvent e)
    {
    }
}
