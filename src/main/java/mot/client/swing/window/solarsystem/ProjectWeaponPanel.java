/*
 * Shows one weapon technology in two tabs: a WeaponPanel overview first and a table with a header
 * from WeaponTable second. Each is wrapped in a scroll pane, and tab labels and tooltips come from
 * L.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.swing.tables.TechnologyTablePanel;
import mot.client.swing.tables.WeaponTable;
import mot.common.lang.L;
import mot.common.technology.Weapon;

public class ProjectWeaponPanel extends JTabbedPane {

	private WeaponPanel overview;
	private TechnologyTablePanel details;
	
  public ProjectWeaponPanel(Weapon weapon) {
    
  	overview = new WeaponPanel(weapon);
    addTab(L.WEAPON_OVERVIEW_TAB, null, new JScrollPane(overview), L.WEAPON_OVERVIEW_TOOLTIP);
    details = WeaponTable.createWithHeader(weapon);
    addTab(L.WEAPON_DETAILS_TAB, null, new JScrollPane(details), L.WEAPON_DETAILS_TOOLTIP);
  }
}
