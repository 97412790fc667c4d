/*
 * Paints a plain two-colour progress bar whose done part is currentValue out of maxValue of the
 * panel width. updateStatus sets both numbers together and repaints, and drawContent reads them
 * with the current size on each paint. It sets no size and draws no border of its own;
 * ResearchProgressBar extends it with a label and a fixed size. Presses are validated by the
 * tutorial system when it is active, and then the optional click action runs.
 */
package mot.client.swing.bars;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import mot.client.actions.MotAction;
import mot.client.swing.common.PaintedPanel;
import mot.client.swing.window.main.MainWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

public class ProgressBarPanel extends PaintedPanel implements MouseListener
{
    private Color progressBarDoneColour;
    private Color progressBarRemainingColour;
    /**
     * maxValue starts at 0, so until updateStatus is called the bar is drawn entirely in the
     * remaining colour.
     */
    private int maxValue=0;
    private int currentValue;
    private MotAction clickAction;


    public ProgressBarPanel(MotAction clickAction) throws ApplicationError
    {
        // Delegates to the no-argument constructor for the colours and the listener, then keeps
        // the action that a press will run.
        this();
        this.clickAction=clickAction;
    }

    /** creates a new Progress Bar
     */
    public ProgressBarPanel() throws ApplicationError
    {
        this.progressBarDoneColour=PropertyManager.getMandatoryAsColor("progressbar.done.color");
        this.progressBarRemainingColour=PropertyManager.getMandatoryAsColor("progressbar.remaining.color");
        setOpaque(false);
        addMouseListener(this);
    }

    public void updateStatus(int maxValue, int currentValue) throws ApplicationError
    {
        this.maxValue=maxValue;
        this.currentValue=currentValue;
        repaint();
    }

    protected void drawContent(Graphics2D g) throws ApplicationError
    {
        Dimension size=getSize();
        int height=(int)size.getHeight();
        int width =(int)size.getWidth();

        // A maximum of zero or below leaves nothing to measure, so the else branch paints only the
        // remaining colour and never divides by it.
        if (maxValue>0.0)
        {
            // Multiplying in double before dividing keeps the fraction: width 200, currentValue 30
            // and maxValue 120 give 50 pixels done.
            int filledWidth=(int)(((double)width*currentValue/maxValue));
            g.setColor(progressBarDoneColour);
            g.fillRect(0,0,filledWidth, height);

            g.setColor( progressBarRemainingColour);
            g.fillRect(filledWidth,0,width, height);
        }
        else
        {
            g.setColor( progressBarRemainingColour);
            g.fillRect(0,0,width, height);
        }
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
        // All but the first press of a click sequence are ignored.
        if (e.getClickCount() != 1)
            return;
        try
        {
            if (TutorialSystem.isActive())
            {
                // A ValidationError from the tutorial stops the action and is shown through the
                // main window; other exceptions are reported as application errors.
                TutorialSystem.validateProgressBarClicked(this);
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
