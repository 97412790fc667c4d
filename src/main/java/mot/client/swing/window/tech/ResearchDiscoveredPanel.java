/*
 * Builds a panel whose selection area holds a technology type combo, a filler and a scrolling list
 * of discovered technologies. Next to it, tabs show the selected technology as a picture overview
 * and as a details table. Two paths lead into setSelection: clicking a technology label in the
 * list, and the change listener handed to the type combo, which rereads the list's current
 * selection. Each call updates the overview and rebuilds the details tab from scratch.
 */
package mot.client.swing.window.tech;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mot.client.deligates.UserPlayerDelegate;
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
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * Panel with a scrollpane of discovered techs and overview/details tabs for the selection
 */
public class ResearchDiscoveredPanel extends ComponentTable
{
  private FakeTechnologyLabelList discoveredList = new FakeTechnologyLabelList();

  private TechnologyTypeCombo typeComboBox;

  private JScrollPane availableScrollPane = new JScrollPane(discoveredList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
  );
  private TechnologyPicturePanel technologyPanel;

  private JScrollPane detailsScrollPane = new JScrollPane();

  private UserPlayerDelegate owner;

  public Technology selection;
  private JScrollPane scrollPanel;

  public ResearchDiscoveredPanel(UserPlayerDelegate owner) throws ApplicationError
  {
    super("V,HPV", 1, 2, 0, 0, 0);

    // A click first marks the technology as selected in the list and then updates the tabs, so the
    // list and the display agree.
    MotClickTechnologyLabelAction clickTechnologyLabelAction = new MotClickTechnologyLabelAction()
    {
      @Override
      protected void performTechnologyAction(Technology technology) throws ApplicationError, ValidationError
      {
        ResearchDiscoveredPanel.this.discoveredList.setSelection(technology);
        ResearchDiscoveredPanel.this.setSelection(technology);
      }
    };
    discoveredList.setRenderer(new CellRendererTechnologyLabel(false, true, false, new Size(20, 20),
            true, 2, false, null, null, false, clickTechnologyLabelAction,
            null, null));
    // Handed to the type combo. When fired, it reads the list's selection, which may be null, and
    // shows it. ApplicationError is only logged because stateChanged cannot throw a checked
    // exception.
    ChangeListener changeListener = new ChangeListener()
    {
      @Override
      public void stateChanged(ChangeEvent e)
      {
        Technology selection = (Technology) ResearchDiscoveredPanel.this.discoveredList.getSelection();
        try
        {
          ResearchDiscoveredPanel.this.setSelection(selection);
        }
        catch (ApplicationError e1)
        {
          Logger.logError("", e1);
        }
      }
    };
    this.owner = owner;
    // The combo is given both the list and the listener, so type changes reach the list and then
    // the display through the listener.
    this.typeComboBox = new TechnologyTypeCombo(discoveredList, owner, changeListener);

    this.technologyPanel = new TechnologyPicturePanel(owner, false, true, true, false, null);

    ComponentTable selectionPanel = new ComponentTable("HV", 5, 1, 0, 0, 0);
    selectionPanel.add(PanelUtils.createLabel(L.typeLabel), "R");
    selectionPanel.add(typeComboBox);
    selectionPanel.add(new PadPanel(new JLabel(), 100, 3));
    selectionPanel.add(PanelUtils.createLabel(L.discoveredWord), "R");
    selectionPanel.add(availableScrollPane);
    JTabbedPane tabbedPane = new JTabbedPane();
    tabbedPane.addTab(L.overviewLabel, technologyPanel);
    tabbedPane.addTab(L.detailsButton, detailsScrollPane);
    this.add(selectionPanel);
    this.add(tabbedPane);
    // Shows whatever the list reports as selected once construction is done, possibly null, so the
    // tabs start in step with the list.
    setSelection( (Technology) discoveredList.getSelection() );
  }

  public void setSelection(Technology selection) throws ApplicationError
  {
    // The overview panel is updated even for null; only the details table is skipped in that case.
    technologyPanel.update(selection);

    // The previous details table is removed first, so tables do not pile up across selections, and
    // a null selection leaves the tab empty.
    detailsScrollPane.getViewport().removeAll();
    if (selection != null)
    {
      if ( Logger.isDebug() )
        Logger.logDebug("ResearchWindow.valueChanged() Close selection=" + selection.getFullName());
      GeneralTechnologyTable table = new GeneralTechnologyTable(selection);
      detailsScrollPane.getViewport().add(table);
    }
    // Layout and repaint are requested after swapping the viewport content, so the new table is
    // sized and drawn.
    detailsScrollPane.doLayout();
    this.doLayout();
    this.repaint();
  }

  public JScrollPane getScrollPane()
  {
    // Created on the first call and then reused, so every call returns the same scroll pane
    // wrapping this panel.
    if ( scrollPanel == null )
      scrollPanel = new JScrollPane(this,
                                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    return scrollPanel;
  }
}
