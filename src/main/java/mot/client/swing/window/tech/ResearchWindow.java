/*
 * Internal window in which a player picks a research topic. The constructor builds the content
 * through setup and passes fullTree to the stop-end-turn setting. It then shows the window and
 * waits until it closes, so the caller resumes only after that. setup stacks the research tabs
 * above the current project panel inside a title panel. It adds select, cancel and auto buttons at
 * the bottom, each given this window.
 */
package mot.client.swing.window.tech;

import javax.swing.JLabel;
import javax.swing.JPanel;

import mot.client.deligates.ResearchProjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.tech.actions.ResearchWindowAutoButton;
import mot.client.swing.window.tech.actions.ResearchWindowCancelButton;
import mot.client.swing.window.tech.actions.ResearchWindowSelectTopicButton;
import mot.common.bean.SalvageList;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ResearchWindow extends MotInternalWindow
{
  public ResearchPanel researchPanel;
  private ResearchProjectPanel researchProjectPanel;
  private JLabel jLabel3 = new JLabel();
  public ResearchProjectDelegate project;


  public ResearchWindow(MotInternalWindow parentWindow, UserPlayerDelegate player,
          ResearchProjectDelegate project,
          Technology[] techsAvailable, SalvageList techsCompleted, Technology[] techsMissed, boolean fullTree) throws ApplicationError, ValidationError
  {
    super(player, parentWindow, L.researchProjectWindow, null);
    setup(project, techsAvailable, techsCompleted, techsMissed);

    // fullTree is only forwarded to setStopEndTurnButton; it does not change which technologies
    // are listed.
    this.setStopEndTurnButton(fullTree);

    show();

    // Follows show, so the constructor does not return until the window has been closed.
    waitUntilClosed();
  }

  /**
   * Adds components to the content pane without removing earlier ones, so it suits a single call
   * on a fresh window.
   */
  public void setup(ResearchProjectDelegate project,
          Technology[] techsAvailable, SalvageList techsCompleted, Technology[] techsMissed) throws ApplicationError, ValidationError
  {
    this.project = project;
    this.researchPanel = new ResearchPanel(owner, project, techsAvailable, techsCompleted, techsMissed);
    this.researchProjectPanel = new ResearchProjectPanel(project);

    ComponentTable table = new ComponentTable("HV", 2, 1, 0, 0, 0);
    table.add(researchPanel, "HVS");
    table.add(researchProjectPanel);

    this.getContentPane().add(wrapWithTitlePanel(table));

    JPanel buttonPanel = new JPanel();
    buttonPanel.add(new ResearchWindowSelectTopicButton(this));
    // Fillers of 25 by 5 space the three buttons apart.
    buttonPanel.add(PanelUtils.createFiller(25, 5));
    buttonPanel.add(new ResearchWindowCancelButton(this));
    buttonPanel.add(PanelUtils.createFiller(25, 5));
    buttonPanel.add(new ResearchWindowAutoButton(this));
    this.getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);
  }
}
