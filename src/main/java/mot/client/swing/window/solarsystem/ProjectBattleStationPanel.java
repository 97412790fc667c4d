/*
 * Shows a battle station hull in two tabs: a scrollable overview panel built from the hull, and a
 * scrollable technology table of the same hull with a header.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.swing.tables.HullTable;
import mot.client.swing.tables.TechnologyTablePanel;
import mot.common.lang.L;
import mot.common.technology.Hull;

public class ProjectBattleStationPanel extends JTabbedPane
{
    private HullPanel overview;
    private TechnologyTablePanel details;

    public ProjectBattleStationPanel(Hull hull)
    {
        super();
        overview = new HullPanel(hull);
        addTab(L.jv, null, new JScrollPane(overview),
                L.jt);

        details = HullTable.createWithHeader(hull);
        addTab(L.ju, null, new JScrollPane(details),
                L.js);
    }
}
