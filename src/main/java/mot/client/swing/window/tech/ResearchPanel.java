/*
 * Tabbed pane that groups four technology views for a player. They are: technologies available to
 * research, tied to the current project and completed salvage; ones already discovered; ones
 * missed; and a dictionary of all technologies. getProjectSelection reads the choice from the
 * available tab. displayDiscoveredTech switches to the discovered tab and selects a given
 * technology there.
 */
package mot.client.swing.window.tech;

import javax.swing.JTabbedPane;

import mot.client.deligates.ResearchProjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.common.bean.SalvageList;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ResearchPanel extends JTabbedPane
{
  private SelectableTechnologyPanel available;
  private ResearchDiscoveredPanel discovered;
  private SelectableTechnologyPanel missed;
  private TechnologyDictionaryPanel all;

  public ResearchPanel(UserPlayerDelegate player, ResearchProjectDelegate project, Technology[] techsAvailable, SalvageList techsCompleted, Technology[] techsMissed) throws ApplicationError, ValidationError
  {
    available = new SelectableTechnologyPanel(player, true, techsAvailable, techsCompleted, project);
    addTab(L.techsAvailableForResearch, null, available, L.techsCanResearch);
    discovered = new ResearchDiscoveredPanel(player);
    addTab(L.techsAlreadyDiscovered, null, discovered, L.techsDiscovered);
    // The missed tab reuses the selectable panel with false and with no completed list or project.
    missed = new SelectableTechnologyPanel(player, false, techsMissed, null, null);
    addTab(L.missedTechnologies, null, missed, L.techsTroubleUnderstanding);
    all = new TechnologyDictionaryPanel(player);
    addTab(L.allTechnologies, null, all, L.completeTechList);
  }

  public Technology getProjectSelection()
  {
    return available.getSelection();
  }

  public void displayDiscoveredTech(Technology tech) throws ApplicationError
  {
    // The tab is switched before the selection is applied, so the user sees the discovered panel
    // as it updates; a null tech leaves the details tab empty.
    this.setSelectedComponent(discovered);
    discovered.setSelection(tech);
  }
}
