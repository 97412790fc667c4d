/*
 * Browses the full technology catalogue, with a type combo and a list on the left and an overview
 * picture and a details table in tabs on the right. Clicking a list entry and changing the combo
 * type both end in setSelection, which redraws both tabs for the chosen technology. The combo
 * receives the list along with a CompleteTechnologyContainer. The panel reads the list's selection
 * only after the combo is built to show its first state.
 */
package mot.client.swing.window.tech;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mot.client.deligates.PlayerDelegate;
import mot.client.swing.buttons.MotClickTechnologyLabelAction;
import mot.client.swing.combos.TechnologyTypeCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.lists.FakeTechnologyLabelList;
import mot.client.swing.panels.TechnologyPicturePanel;
import mot.client.swing.renderers.CellRendererTechnologyLabel;
import mot.client.swing.tables.GeneralTechnologyTable;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.technology.CompleteTechnologyContainer;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class TechnologyDictionaryPanel extends ComponentTable {
    private FakeTechnologyLabelList allList;
    private TechnologyTypeCombo typeComboBox;
    private JScrollPane availableScrollPane;

    private TechnologyPicturePanel technologyPanel;

    private JScrollPane detailsScrollPane;
    private PlayerDelegate owner;
    public Technology selection;
    private JScrollPane scrollPanel;


    public TechnologyDictionaryPanel(PlayerDelegate player) throws ApplicationError {
        super("V,HPV", 1, 2, 0, 0, 0);

        // Created without a renderer because the renderer needs the click listener, which is built
        // below; setRenderer attaches it afterwards.
        allList = new FakeTechnologyLabelList();
        this.availableScrollPane = new JScrollPane(allList, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.detailsScrollPane = new JScrollPane();

        MotClickTechnologyLabelAction selectionListener = new MotClickTechnologyLabelAction() {

            @Override
            protected void performTechnologyAction(Technology technology) throws ApplicationError, ValidationError {
                allList.setSelection(technology);
                setSelection(technology);
            }
        };

        allList.setRenderer(new CellRendererTechnologyLabel(false, true, false, new Size(20, 20), true, 2, false, null, null, false, selectionListener, null, null));


        // On a type change the panel rereads the list's current selection and redraws.
        // ApplicationError is logged here because stateChanged cannot throw checked exceptions.
        ChangeListener typeChangeListener = new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                Technology selection = (Technology) allList.getSelection();

                try {
                    setSelection(selection);
                } catch (ApplicationError e1) {
                    Logger.logError("", e1);
                }
            }
        };
        this.owner = player;
        typeComboBox = new TechnologyTypeCombo(allList, new CompleteTechnologyContainer(), typeChangeListener);

        this.technologyPanel = new TechnologyPicturePanel(player, false, true, false, false, null);

        ComponentTable pickerPanel = new ComponentTable("HV", 5, 1, 0, 0, 0);
        pickerPanel.add(PanelUtils.createLabel(L.typeLabel), "R");
        pickerPanel.add(typeComboBox);
        pickerPanel.add(new PadPanel(new JLabel(), 100, 3));
        pickerPanel.add(PanelUtils.createLabel(L.discoveredWord), "R");
        pickerPanel.add(availableScrollPane);

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(L.overviewLabel, technologyPanel);
        tabs.addTab(L.detailsButton, detailsScrollPane);

        this.add(pickerPanel);
        this.add(tabs);
        // Shows whatever the list holds selected once the combo exists; a null selection leaves
        // the details tab empty.
        setSelection((Technology) allList.getSelection());

    }

    /**
     * The overview is updated with the technology. The details viewport is emptied and gets a new
     * GeneralTechnologyTable only for a non-null technology. doLayout on the scroll pane and on
     * this panel lays out the replaced contents before repaint.
     */
    public void setSelection(Technology selection) throws ApplicationError {
        technologyPanel.update(selection);
        detailsScrollPane.getViewport().removeAll();
        if (selection != null) {
            if (Logger.isDebug()) Logger.logDebug("ResearchWindow.valueChanged() Close selection=" + selection.getFullName());
            GeneralTechnologyTable table = new GeneralTechnologyTable(selection);
            detailsScrollPane.getViewport().add(table);

        }
        detailsScrollPane.doLayout();
        doLayout();
        repaint();

    }

    /**
     * Created once and reused, so the panel keeps a single scroll pane as its parent.
     */
    public JScrollPane getScrollPane() {
        if (scrollPanel == null) {
            scrollPanel = new JScrollPane(this, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }
        return scrollPanel;
    }
}
