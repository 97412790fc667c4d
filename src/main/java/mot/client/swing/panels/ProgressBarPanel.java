/*
 * Paints a two-colour horizontal bar showing currentValue out of maxValue, and runs an optional
 * action when pressed. updateStatus stores both values and repaints, and paintContent splits the
 * width between the done and remaining colours. Presses are handled in mousePressed rather than
 * mouseClicked. An active tutorial first validates the press, then the action runs, and errors are
 * reported through the main window instead of escaping the listener.
 */
package mot.client.swing.panels;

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
	private int maxValue = 0;
	private int currentValue;
	
	private Color progressBarDoneColour;
	private Color progressBarRemainingColour;
	
	private MotAction clickAction;
	
	public ProgressBarPanel(MotAction clickAction) throws ApplicationError
	{
		// The no-argument constructor loads the colours and registers the mouse listener before
		// the action is stored.
		this();
		this.clickAction = clickAction;
	}

	public ProgressBarPanel() throws ApplicationError
	{
		progressBarDoneColour = PropertyManager.getMandatoryAsColor("progressbar.done.color");
		progressBarRemainingColour = PropertyManager.getMandatoryAsColor("progressbar.remaining.color");
		  
		setOpaque(false);
           
		addMouseListener(this);
		
	}
			
	
	
	public void updateStatus(int maxValue, int currentValue) throws ApplicationError
	{
		this.maxValue = maxValue;
		this.currentValue = currentValue;
		
		repaint();	
		
		
		
	}
	
	@Override
	protected void paintContent(Graphics2D g) throws ApplicationError
	{

		Dimension size = getSize();
		int height = (int)size.getHeight();
		int width = (int)size.getWidth();

		// A zero or negative maximum draws the whole bar in the remaining colour.
		if(maxValue > 0.0)
		{
			// The arithmetic is done in double before truncating. For example, width 200, current
			// 30 and max 120 give 50 done pixels.
			int doneWidth = (int)((double)width * currentValue / (double)maxValue);
		
			g.setColor(progressBarDoneColour);
			g.fillRect(0, 0, doneWidth, height);
		
			g.setColor(progressBarRemainingColour);
			g.fillRect(doneWidth, 0, width, height);
		}
		else
		{
			// No work to do, so draw a solid progress bar of remaining colour
			g.setColor(progressBarRemainingColour);
			g.fillRect(0, 0, width, height);
		}	
	}
	
	
	

	public void motMouseClicked( MouseEvent e) throws ApplicationError, ValidationError
	{
		if(clickAction != null)
		{
			clickAction.click();
		}	
	}
	
	@Override
	public void mouseClicked(MouseEvent e)
	{		
	}
	@Override
	public void mousePressed(MouseEvent e) 
	{  
		// Only the first press of a click sequence runs the action, so the second press of a
		// double click is ignored.
		if(e.getClickCount() == 1)
		{ 	
			try
			{	
		
				if(TutorialSystem.isActive())
				{	
					TutorialSystem.validateProgressBarClicked(this);
				}	

				motMouseClicked(e);			
				
			}
			catch(ValidationError ve)
			{
				MainWindow.getExestingInstance().reportValidationError(ve);
			}
			catch(Exception ae)
			{
				MainWindow.getExestingInstance().reportApplicationError(ae);
			}	
		}	
	}
	@Override
	public void mouseReleased(MouseEvent e) {}
	@Override
	public void mouseEntered(MouseEvent e) {}
	@Override
	public void mouseExited(MouseEvent e) {}

}
