/*
 * Shows one build-list entry as an icon panel followed by a name label, with the icon fixed to the
 * size given at construction. The set method fills both from a ProjectBuildList, or clears both
 * when given null.
 */
package mot.client.swing.window.solarsystem;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.ImagePanel;
import mot.common.bean.stats.ProjectBuildList;
import mot.common.util.ApplicationError;

public class BuildListPanel extends ComponentTable {
	ImagePanel iconPanel = new ImagePanel() ;
	MotLabel nameLabel = new MotLabel() ;
	
	public BuildListPanel(int imageW, int imageH) {
		super("HV,HVSP", 1, 2, 0, 5, 0);
		
		this.add(iconPanel) ;
		this.add(nameLabel) ;
		PanelUtils.setTheBloodySize(iconPanel, imageW, imageH);
	}
	
	public void set(ProjectBuildList pbl) throws ApplicationError {
		if(pbl == null){
			nameLabel.setText(null) ;
			iconPanel.setImage(null); 
		}
		else{
			nameLabel.setText(pbl.getName()) ;
			iconPanel.setImage(pbl.getImage()) ;
		}
	}
}
