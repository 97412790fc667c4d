/*
 * Shows, for a craft the local player does not own, who owns it and how that owner relates to the
 * player. It stacks a race picture with flag, a relation bar and the list of treaty names.
 * Everything is read once in the constructor from the craft's owner and the main window's owner,
 * so the craft panel builds a fresh instance on each selection instead of updating one.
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

public class GalaxyWindowContextCraftOwnerPanel extends ComponentTable {

	public GalaxyWindowContextCraftOwnerPanel(CraftDelegate selection) throws ApplicationError {
		super("HV", 9, 1, 0, 0, 0);
		UserPlayerDelegate owner = MainWindow.getOwner();
		PlayerDelegate enemy = selection.getOwnerDelegate();
		RelationDelegate relationship = owner.getRelation(enemy);

		RacePicturePanelWithFlag picturePanel = new RacePicturePanelWithFlag(enemy, 0, 20, 20);
		PanelUtils.setTheBloodySize(picturePanel, 150, 150);

		// With no relation on record the bar is built with a value of 0.
		RaceRelationBar relationBar = new RaceRelationBar(relationship == null ? 0 : relationship.getValue());
		String[] treaties = owner.getTreatyNames(enemy);

		// A null treaty array gives a table with zero rows. Each treaty fills the two cells of its
		// row: a PadPanel(10) indent, then the treaty name label.
		ComponentTable treatiesTable = new ComponentTable("HV,HVSP", (treaties == null ? 0 : treaties.length), 2, 0, 0, 0);
		if (treaties != null)
			for (int i = 0; i < treaties.length; i++) {
				treatiesTable.add(new PadPanel(10));
				treatiesTable.add(new MotLabel(treaties[i]));
			}

		this.add(new MotLabel("Owner:", 2, true));
		this.add(picturePanel);
		this.add(new PadPanel(5));
		this.add(new MotLabel("Relationship:", 2, true));
		this.add(relationBar);
		this.add(new PadPanel(5));
		this.add(new MotLabel("Treaties:", 2, true));
		this.add(treatiesTable);
		// The trailing pad is the only child added with a constraint string, HVSP.
		this.add(new PadPanel(5), "HVSP");
	}

}
