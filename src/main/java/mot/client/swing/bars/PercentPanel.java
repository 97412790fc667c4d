/*
 * Draws a left-to-right percentage bar: the part up to currentValue out of a fixed 100 is filled
 * in the done colour and the rest in the remaining colour. update stores the value and repaints,
 * and paintContent works out the split from the panel's current size on each paint. It reuses the
 * progress bar colour properties. A single press goes through tutorial validation before running
 * the optional click action.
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

public class PercentPanel extends PaintedPanel implements MouseListener
{
    private Color leftColour;
    private Color rightColour;
    private int minValue=0;
    /**
     * This is the fixed denominator for the fill, so currentValue is read as a percentage.
     */
    private int maxValue=100;
    private int currentValue;
    private MotAction clickAction;


    /** creates a new Progress Bar
     */
    public PercentPanel(MotAction clickAction, Size size) throws ApplicationError
    {
        this.clickAction=clickAction;
        this.leftColour=PropertyManager.getMandatoryAsColor("progressbar.done.color");
        this.rightColour=PropertyManager.getMandatoryAsColor("progressbar.remaining.color");
        setOpaque(false);
        addMouseListener(this);
        PanelUtils.setTheBloodySize(this,size);
    }

    public void update(int currentValue) throws ApplicationError
    {
        this.currentValue=currentValue;
        repaint();
    }
//DONE: decide if this should be colour, description to show you doing bad or good , and it needs its own dialog
    protected void paintContent(Graphics2D g) throws ApplicationError
    {

        Dimension size=getSize();
        int height=(int)size.getHeight();
        int width =(int)size.getWidth();

        //clear
        g.setColor(Color.black);
        // The black fill clears the panel even when it is too small for the bar below to be drawn.
        g.fillRect(0,0,width,height);

        //paint
        if (width<10)
            return;
        if (height<3)
            return;
        // The result is clamped to 0..1 after Comp.pos, so values below 0 or above 100 give an
        // empty or a full bar.
        double pos =Comp.pos((double)currentValue/(double)maxValue); // 0..1
        if (pos<0.0)
            pos=0.0;
        if (pos>1.0)
            pos=1.0;

        //left part done
        int filledWidth=(int)((width)*(pos));
        g.setColor(leftColour);
        g.fillRect(0,0,filledWidth, height);

        //right part remaining
        g.setColor(rightColour);
        // The remaining part starts where the done part ends, so the two rectangles meet without a
        // gap.
        g.fillRect(filledWidth,0,width, height);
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
        // Only a single press acts; later presses of a multi-click are ignored.
        if (e.getClickCount() != 1)
            return;
        try
        {
            if (TutorialSystem.isActive())
            {
                // If the tutorial rejects the press with ValidationError, the action is skipped
                // and the main window shows the error.
                TutorialSystem.validatePercentPanelClicked(this);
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
