/*
 * Builds an internal window with four technology tabs (discovered, missed, a full dictionary and a
 * tree) plus a bottom row holding a close button and a research-cost check box, and shows it as
 * soon as construction finishes. Each static show method constructs a fresh window, picks a tab by
 * its index, optionally points that tab's panel at a given technology or research project, then
 * calls waitUntilClosed. The tab indices used there depend on the order in which the constructor
 * adds the tabs. The tree tab is the only one rebuilt after creation: the check box's task swaps a
 * new tree panel into the same scrolling container.
 */
package mot.client.swing.window.tech;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

import mot.client.actions.MotTask;
import mot.client.deligates.ResearchProjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.buttons.MotCheckBox;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PadPanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class TechnologyWindow extends MotInternalWindow {

    private JTabbedPane tabs = new JTabbedPane();
    /**
     * Field initializers run after the superclass constructor returns, so owner here is the
     * inherited field, not the constructor's parameter.
     */
    private ResearchDiscoveredPanel discovered = new ResearchDiscoveredPanel(owner);
    private SelectableTechnologyPanel missed;
    private TechnologyDictionaryPanel all;
    private TechTreeWinPanel tree;
    private ComponentTable treeContainer;
    private MotCheckBox showResearchCost;

    public TechnologyWindow(MotInternalWindow owner, UserPlayerDelegate viewPlayer, Technology[] missedTechs) throws ApplicationError, ValidationError {
        super(viewPlayer, owner, L.RESEARCH_PROJECT_WINDOW, null);
        // Tabs are added in a fixed order that the static show methods rely on: 0 discovered, 1
        // missed, 2 all, 3 tree. Reordering these calls changes which tab each method opens.
        tabs.addTab(L.TECHNOLOGIES_ALREADY_DISCOVERED, null, discovered, L.TECHNOLOGIES_YOUR_SCIENTISTS_HAVE_ALREADY_DISCOVERED);
        // missedTechs is handed straight to the panel; the remaining arguments are false and
        // nulls.
        missed = new SelectableTechnologyPanel(this.owner, false, missedTechs, null, null);
        tabs.addTab(L.MISSED_TECHNOLOGIES, null, missed, L.TECHNOLOGIES_YOUR_SCIENTISTS_ARE_HAVING_TROUBLE_UNDERSTANDING);
        all = new TechnologyDictionaryPanel(this.owner);
        tabs.addTab(L.TECHNOLOGIES_ALL, null, all, L.TECHNOLOGIES_COMPLETE_LIST);
        // The tree sits inside this container so it can be replaced later while the tab keeps the
        // same scroll pane component.
        treeContainer = new ComponentTable("SPHV", 1, 1, 0, 0, 0);
        tree = new TechTreeWinPanel(this.owner, false);
        treeContainer.add(tree);
        tabs.addTab(L.TECHNOLOGIES_TREE, null, treeContainer.getScrollPane(), L.TT_TECHNOLOGIES_TREE);
        getContentPane().add(wrapWithTitlePanel(tabs));
        
        // Rebuilds the technology tree when the research cost option is toggled
        showResearchCost = new MotCheckBox(
            "Show Research Cost",
            false,
            new MotTask() {
                @Override
                public void run() throws ApplicationError, ValidationError {
                    // Clearing first keeps exactly one tree in the container; without it each
                    // toggle would add another panel beside the old one.
                    treeContainer.removeAll();
                    // A new panel is built rather than reconfigured, with the window's owner and
                    // the check box's selected state as its flag.
                    tree = new TechTreeWinPanel(TechnologyWindow.this.owner, showResearchCost.isSelected());
                    treeContainer.add(tree);
                    treeContainer.revalidate();
                    treeContainer.repaint();
                }
            });
        
        // Four cells are filled in add order: padding, close button, padding, check box.
        ComponentTable closeTable = new ComponentTable("HVSP,-,HVSP,-", 1, 4, 0, 0, 0);
        closeTable.add(new PadPanel());
        closeTable.add(new CloseButton(this));
        closeTable.add(new PadPanel());
        closeTable.add(showResearchCost);
        getContentPane().add(closeTable, BorderLayout.SOUTH);

        // The window is already visible when the static helpers below select tabs and items on it.
        show();
    }

    /**
     * Opens on the discovered tab; a null preselect leaves that panel's default selection.
     */
    public static void showDiscovered(MotInternalWindow owner, UserPlayerDelegate viewPlayer, Technology[] missedTechs, Technology preselect) throws ApplicationError, ValidationError {
        TechnologyWindow wnd = new TechnologyWindow(owner, viewPlayer, missedTechs);
        wnd.tabs.setSelectedIndex(0);
        if (preselect != null) {
            wnd.discovered.setSelection(preselect);
        }
        wnd.waitUntilClosed();
    }

    public static void showMissed(MotInternalWindow owner, UserPlayerDelegate viewPlayer, Technology[] missedTechs) throws ApplicationError, ValidationError {
        TechnologyWindow wnd = new TechnologyWindow(owner, viewPlayer, missedTechs);
        wnd.tabs.setSelectedIndex(1);
        // The missed panel is updated only when the player has a current research project;
        // otherwise it keeps what the constructor gave it.
        ResearchProjectDelegate project = viewPlayer.getResearchProject();
        if (project != null) {
            wnd.missed.updateTechnologyPanel(project);
        }
        wnd.waitUntilClosed();
    }


    public static void showTree(MotInternalWindow owner, UserPlayerDelegate viewPlayer, Technology[] missedTechs) throws ApplicationError, ValidationError {
        TechnologyWindow wnd = new TechnologyWindow(owner, viewPlayer, missedTechs);
        // Index 3 is the tree tab, the last one added.
        wnd.tabs.setSelectedIndex(3);
        wnd.waitUntilClosed();
    }

    public static void showTechnology(MotInternalWindow owner, UserPlayerDelegate viewPlayer, Technology[] missedTechs, Technology technology) throws ApplicationError, ValidationError {
        TechnologyWindow wnd = new TechnologyWindow(owner, viewPlayer, missedTechs);
        // Index 2 is the full dictionary; a null technology opens it without a selection.
        wnd.tabs.setSelectedIndex(2);

        if (technology != null) {
            wnd.all.setSelection(technology);
        }

        wnd.waitUntilClosed();
    }
}
