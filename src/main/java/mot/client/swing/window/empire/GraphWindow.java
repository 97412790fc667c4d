/*
 * Opens an internal window with the statistics graph above a row of buttons: Close, and three
 * toggles in one group that send their commands to the GraphPanel to choose the plotted statistic.
 */
package mot.client.swing.window.empire;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class GraphWindow extends MotInternalWindow
{
  public GraphWindow(MotInternalWindow owner, UserPlayerDelegate userPlayer) throws ApplicationError, ValidationError
  {
    super(userPlayer, owner, L.graphWindow, null);
    init();
    show();
  }

  private void init() throws ApplicationError, ValidationError
  {
    GraphPanel graphPanel = new GraphPanel();
    getContentPane().add(wrapWithTitlePanel(graphPanel.getScrollPane()), null);

    /*
     * Construct a panel of buttons to close the window and to choose which
     * statistic the graph shows.
     */
    JPanel button_panel = new JPanel();
    button_panel.add(new CloseButton(this));

    ButtonGroup button_group = new ButtonGroup();
    // The Population toggle carries the command "Population", matching GraphPanel's starting
    // selection; all three commands must equal the strings GraphPanel.actionPerformed compares, or
    // a click only repaints.
    button_panel.add(PanelUtils.createToggleButton("Population", "Population", graphPanel, button_group, null, true));
    button_panel.add(PanelUtils.createToggleButton("Fleet", graphPanel, button_group));
    button_panel.add(PanelUtils.createToggleButton("Research", graphPanel, button_group));
    getContentPane().add(button_panel, "South");
  }
}
