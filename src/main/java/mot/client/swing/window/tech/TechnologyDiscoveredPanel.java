/*
 * Shows one technology, fixed at construction, in two tabs: an overview picture and a scrollable
 * details table.
 */
package mot.client.swing.window.tech;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.deligates.PlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.panels.TechnologyPicturePanel;
import mot.client.swing.tables.GeneralTechnologyTable;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;

public class TechnologyDiscoveredPanel extends ComponentTable {

    private TechnologyPicturePanel technologyPanel;
    private JScrollPane detailsScrollPane = new JScrollPane();
    private PlayerDelegate owner;


    public TechnologyDiscoveredPanel(PlayerDelegate player, Technology technology, boolean isSalvage) throws ApplicationError {
        super("HPV", 1, 1, 0, 0, 0);
        this.owner = player;

        // isSalvage only decides the caption: the salvage-discovery text when true, and none
        // otherwise.
        this.technologyPanel = new TechnologyPicturePanel(player, false, true, false, false, technology, (isSalvage ? L.salvageTechDiscovered : null));
        // Replaces the empty scroll pane from the field initializer with one that wraps the
        // details table. The table is built once, since the technology never changes here.
        this.detailsScrollPane = new JScrollPane(new GeneralTechnologyTable(technology));

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(L.overviewLabel, technologyPanel);
        tabs.addTab(L.detailsButton, detailsScrollPane);


        this.add(tabs);
    }

}
