/*
 * Shows, for a craft's owner, that player's race picture with flag, a bar for the viewing player's
 * relation value towards them, and the names of their treaties, all stacked in one column.
 */
package mot.client.swing.window.galaxy;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.RelationDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.RacePicturePanelWithFlag;
import mot.client.swing.window.empire.RaceRelationBar;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;

/**
 * Panel to display details about the owner of a craft etc - eg picture, current diplomatic
 * relation and treaties.
 */
public class GalaxyWindowContextMoosPlayerPanel extends ComponentTable {

	public GalaxyWindowContextMoosPlayerPanel(CraftDelegate craft) throws ApplicationError {
		// Eight rows, one for each add call at the end of the constructor, in that order.
		super( "HV", 8, 1, 0, 0, 0);

		UserPlayerDelegate owner = MainWindow.getOwner();
		PlayerDelegate craftowner = craft.getOwnerDelegate();
		RelationDelegate relation = owner.getRelation(craftowner);

		RacePicturePanelWithFlag playerpicture = new RacePicturePanelWithFlag(craftowner, 0, 20,20);
		PanelUtils.setTheBloodySize(playerpicture, 150, 150);

		// When there is no relation record, the bar shows a value of 0.
		RaceRelationBar relationbar = new RaceRelationBar(relation == null ? 0 : relation.getValue());

		String[] treaties = owner.getTreatyNames(craftowner);
		// One row per treaty, made of a pad cell and the treaty name. A null array gives zero rows
		// and an empty table.
		ComponentTable treatytable = new ComponentTable( "HV,HVSP", treaties == null ? 0 : treaties.length, 2, 0, 0, 0);
		if (treaties != null) {
			for (int loop = 0; loop < treaties.length; loop++) {
				treatytable.add(new PadPanel(10));
				treatytable.add(new MotLabel(treaties[loop]));				
			}
		}
		
		add(playerpicture);
		add(new PadPanel(5));
		add(new MotLabel("Relationship:", 2, true));
		add(relationbar);
		add(new PadPanel(5));
		add(new MotLabel("Treaties:", 2, true));
		add(treatytable);
		add(new PadPanel(5),"HVSP");
	}
	
	
}
