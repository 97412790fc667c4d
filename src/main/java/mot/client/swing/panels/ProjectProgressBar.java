/*
 * Shows a planet's current build project on the progress bar. Progress is production against cost
 * to build, and the project name and turns left appear in a label laid over the bar. With
 * showIcon, an icon beside the label shows the project's image, falling back to a hammer when
 * there is no project. The icon and label forward their mouse events to this panel, so clicking
 * them acts like clicking the bar.
 */
package mot.client.swing.panels;

import java.awt.Dimension;

import javax.swing.BoxLayout;

import mot.client.actions.MotAction;
import mot.client.deligates.PlanetDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.window.galaxy.GalaxyMapProject;
import mot.common.bean.Size;
import mot.common.designs.ProjectDesign;
import mot.common.lang.L;
import mot.common.util.ApplicationError;

public class ProjectProgressBar extends ProgressBarPanel
{
	private static final String IMAGES_ICONS_HAMMER_PNG = "images/icons/hammer.png";
	
	private MotLabel projectNameLabel = new MotLabel();
	
	private ImagePanel icon;
	
	public ProjectProgressBar( boolean showIcon, MotAction clickAction) throws ApplicationError
	{
		super(clickAction);
		
		projectNameLabel.setOpaque(false);
		
		// Box layout along the x axis lines the icon table or the label up horizontally across the
		// bar.
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		
		if(showIcon)
		{
			ComponentTable table = new ComponentTable("C, HVSP", 1, 2, 0, 4, 0);
			table.setOpaque(false);
		
			icon = new ImagePanel(IMAGES_ICONS_HAMMER_PNG, new Size(10,15));
						
			table.add(icon);			
			table.add(projectNameLabel);			
			add(table);
			
			// Ensure clicks on icon and label are the same as for the bar 
			icon.addMouseListener(this);
			projectNameLabel.addMouseListener(this);
		}	
		else
		{
			add(projectNameLabel);
			
			// Ensure clicks on  label the same as click for the bar 
			projectNameLabel.addMouseListener(this);
		}	
				
		setMinimumSize(new Dimension(50, 20));
		setPreferredSize(new Dimension(50, 20));
	}
	
			
	
	
	
	public void updateStatus(PlanetDelegate planet) throws ApplicationError
	{		
		ProjectDesign project = planet.getProjectDesign();
		
		if(project != null)
		{	
			// Cost 200 with production 50 fills a quarter of the bar, and the label reads like
			// "Frigate (3 turns)".
			updateStatus(planet.getCostToBuild(), planet.getProduction());
		
			int turns = planet.getTurnsToCompleteProject();
			
			projectNameLabel.setText(project.getName() + " (" + turns +  " turns)" );
			if(icon != null)
			{
				icon.setImage(GalaxyMapProject._getImage(project));
				// Project images are sized 15 by 15, and the hammer branch restores its 10 by 15
				// size when the project ends.
				PanelUtils.setTheBloodySize(icon, new Size(15, 15));
			}
			
		}	
		else
		{
			// Zero values make paintContent draw the bar entirely in the remaining colour.
			updateStatus(0, 0);
			projectNameLabel.setText(L.noProject);
			if(icon != null)
			{
				icon.setImage(IMAGES_ICONS_HAMMER_PNG);
				PanelUtils.setTheBloodySize(icon, new Size(10, 15));
			}
		}	
	}
	
	
	public void clear(String message) throws ApplicationError
	{
		// The bar is emptied and the message replaces the project name, but the icon keeps
		// whatever image it last had.
		updateStatus(0, 0);
		projectNameLabel.setText(message);		
	}	
	
	
}
