/*
 * Shows a planet construction in a single tab that holds a scrollable overview panel built from
 * it, with the tab title and tooltip taken from the language strings.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.swing.tables.TechnologyTablePanel;
import mot.common.lang.L;
import mot.common.technology.PlanetConstruction;

public class ProjectConstructPlanetPanel extends JTabbedPane
{
    private PlanetConstructionPanel overview;
    private TechnologyTablePanel details;

    public ProjectConstructPlanetPanel(PlanetConstruction basis)
    {
        super();
        overview = new PlanetConstructionPanel(basis);
        addTab(L.jz, null, new JScrollPane(overview),
                L.jy);
    }
}
