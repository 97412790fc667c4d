/*
 * Draws a horizontal bar centred on zero. Negative values fill leftward from the middle in the
 * negative colour, and positive values fill rightward in the positive colour, each scaled against
 * its own limit. Callers push a new value through update, which stores it and asks for a repaint.
 * paintContent then reads the stored value together with the panel's current size. A single press
 * is checked by the tutorial system when it is active and then runs the optional click action,
 * with errors sent to the main window.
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

public class BonusBarPanel extends PaintedPanel implements MouseListener
{
    private Color borderColour;
    private Color negativeColour;
    private Color positiveColour;
    /**
     * These are the limits for the two halves: minValue scales negative values and maxValue scales
     * positive ones, so each half reaches full width at its own limit.
     */
    private int minValue=0;
    private int maxValue=0;
    private int currentValue;
    private MotAction clickAction;


    /** creates a new Progress Bar
      * @param minValue can <= 0, normally negative
      * @param maxValue can >= 0, normally positive
     */
    public BonusBarPanel(int minValue, int maxValue, MotAction clickAction, Size size) throws ApplicationError
    {
        this.minValue=minValue;
        this.maxValue=maxValue;
        this.clickAction=clickAction;
        // Colours come from mandatory properties read once here, so later property changes do not
        // affect a bar that already exists.
        this.borderColour=PropertyManager.getMandatoryAsColor("bonusbar.border.color");
        this.positiveColour=PropertyManager.getMandatoryAsColor("bonusbar.positive.color");
        this.negativeColour=PropertyManager.getMandatoryAsColor("bonusbar.negative.color");
        setOpaque(false);
        addMouseListener(this);
        PanelUtils.setTheBloodySize(this,size);
    }

    public void update(int currentValue) throws ApplicationError
    {
        this.currentValue=currentValue;
        repaint();
    }
//TODO's decide if this should be colour, description to show you doing bad or good , and it needs its own dialog
    protected void paintContent(Graphics2D g) throws ApplicationError
    {

        Dimension size=getSize();
        int height=(int)size.getHeight();
        int width =(int)size.getWidth();

        //clear
        g.setColor(Color.black);
        // The black background is painted on every call, so the early returns for tiny sizes below
        // still leave a cleared panel.
        g.fillRect(0,0,width,height);

        //paint
        if (width<10)
            return;
        if (height<3)
            return;
        double pos; // 0..1
        int filledWidth;

        if (currentValue<0)
        {
            // Dividing a negative value by the negative minimum gives a positive fraction. After
            // Comp.pos the result is clamped to 0..1, so the fill never reaches past half the
            // width.
            pos=Comp.pos((double)currentValue/(double)minValue);
            if (pos<0.0)
                pos=0.0;
            if (pos>1.0)
                pos=1.0;

            filledWidth=(int)((width/2)*(pos));
            g.setColor(negativeColour);
            // The rectangle ends at the centre and grows leftward: with width 200 and a position
            // of 0.5, filledWidth is 50 and the fill spans x=50 to 100.
            g.fillRect(width/2-filledWidth,0,filledWidth, height);
        }
        else
        {
            pos=Comp.pos((double)currentValue/(double)maxValue);
            if (pos<0.0)
                pos=0.0;
            if (pos>1.0)
                pos=1.0;

            filledWidth=(int)((width/2)*(pos));
            g.setColor (positiveColour);
            // The positive fill starts at the centre: width 200 and a position of 0.25 give a
            // filledWidth of 25, spanning x=100 to 125.
            g.fillRect(width/2,0,filledWidth, height);
        }

        // border
        g.setColor(borderColour);
        g.drawRect(0,0,width-1, height-1);
        // The outline is drawn one pixel in from the right and bottom so it stays inside the
        // panel, and the vertical line marks the zero point.
        g.drawLine(width/2,0,width/2, height-1);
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
        // Only the first press of a click sequence acts, so the second press of a double click
        // does not run the action again.
        if (e.getClickCount() != 1)
            return;
        try
        {
            if (TutorialSystem.isActive())
            {
                // Tutorial validation runs before the action. If it throws ValidationError, the
                // action is skipped and the error is reported to the user.
                TutorialSystem.validateBonusBarClicked(this);
            }
            motMouseClicked(e);
        }
        catch (ValidationError ex)
        {
            MainWindow.getExestingInstance().reportValidationError(ex);
        }
        catch (Exception ex)
        {
            // Any other exception, including an ApplicationError from the action, is reported as
            // an application error, so nothing escapes the AWT event handler.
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
