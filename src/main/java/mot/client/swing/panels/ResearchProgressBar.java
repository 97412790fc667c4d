/*
 * Shows the player's current research on the progress bar: work done against cost to research. The
 * technology name appears in a label over the bar, and its description is used as the tooltip on
 * the bar, the label and the optional tube icon. The icon and label forward their mouse events to
 * this panel, so clicking them acts like clicking the bar. With no research, the bar is emptied
 * and all text and tooltips are cleared.
 */
package mot.client.swing.panels;

import java.awt.Dimension;

import javax.swing.BoxLayout;

import mot.client.actions.MotAction;
import mot.client.deligates.ResearchProjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ResearchProgressBar extends ProgressBarPanel
{
	private MotLabel technologyNameLabel = new MotLabel();
	
	private ImagePanel tubeIcon;
	
	public ResearchProgressBar(boolean showIcon, MotAction clickAction) throws ApplicationError
	{
		super(clickAction);
		
		technologyNameLabel.setOpaque(false);
		
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		
		if(showIcon)
		{	
			ComponentTable table = new ComponentTable("C, HVSP", 1, 2, 0, 4, 0);
			table.setOpaque(false);
				
			tubeIcon = new ImagePanel("images/icons/tube.png", new Size(10,15));
						
			table.add(tubeIcon);			
			table.add(technologyNameLabel);			
			add(table);
			
			// Ensure clicks on icon and label are the same as for the bar 
			tubeIcon.addMouseListener(this);
			technologyNameLabel.addMouseListener(this);
			
		}	
		else
		{
			add(technologyNameLabel);
			
			// Ensure clicks on  label are the same as for the bar 
			technologyNameLabel.addMouseListener(this);
		}	
				
		setMinimumSize(new Dimension(50, 20));
		setPreferredSize(new Dimension(50, 20));
	}
	
	
			
	
	
	public void updateStatus(UserPlayerDelegate player) throws ApplicationError, ValidationError
	{		
		ResearchProjectDelegate research = player.getResearchProject();
		
		if(research != null)
		{	
			// Cost 400 with work 100 fills a quarter of the bar.
			updateStatus(research.getCostToResearch(), research.getWork());
		
			technologyNameLabel.setText(research.getTechnology().getName());	
			technologyNameLabel.setToolTipText(research.getTechnology().getDescription());
			
			if(tubeIcon != null)
			{	
				tubeIcon.setToolTipText(research.getTechnology().getDescription());
			}	
			
			// Setting the tooltip on the panel as well means hovering over the bar's empty area
			// shows the description too.
			setToolTipText(research.getTechnology().getDescription());
		}	
		else
		{
			// Zero values draw the bar fully in the remaining colour, and the null texts remove
			// the label and tooltips.
			updateStatus(0, 0);
			technologyNameLabel.setText(null);
			technologyNameLabel.setToolTipText(null);
			
			if(tubeIcon != null)
			{
				tubeIcon.setToolTipText(null);
			}	
			
			setToolTipText(null);
		}	
	}
	
	
	

}
