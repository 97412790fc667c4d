/*
 * Shows an asteroid field construction in a single tab that holds a scrollable overview panel
 * built from it, with the tab title and tooltip taken from the language strings.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.swing.tables.TechnologyTablePanel;
import mot.common.lang.L;
import mot.common.technology.AsteroidFieldConstruction;

public class ProjectConstructAsteroidsPanel extends JTabbedPane
{
    private AsteroidFieldConstructionPanel overview;
    private TechnologyTablePanel details;

    public ProjectConstructAsteroidsPanel(AsteroidFieldConstruction basis)
    {
        super();
        overview = new AsteroidFieldConstructionPanel(basis);
        addTab(L.jx, null, new JScrollPane(overview),
                L.jw);
    }
}
