/*
 * Row showing the current research project as a description label next to a progress bar. With no
 * project the label reads none and the bar sits at 0 of 100. Otherwise the bar's maximum is the
 * technology's research cost and its value the work done so far. update reapplies these values
 * from another project, taking its text from the delegate's own description.
 */
package mot.client.swing.window.tech;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import mot.client.deligates.ResearchProjectDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PanelUtils;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;

public class ResearchProjectPanel extends ComponentTable
{
  private JLabel description;
  private JProgressBar progress;

  public ResearchProjectPanel(ResearchProjectDelegate researchProject) throws ApplicationError
  {
    super("H", 2, 1, 4,0,2);

    if ( researchProject == null )
    {
      description = PanelUtils.createLabel(L.noneLabel);
      progress = new JProgressBar(0, 100);
      progress.setValue(0);

    }
    else
    {
      description = PanelUtils.createLabel(buildDescription(researchProject.getTechnology(),
              researchProject.getWork()));

      // The bar's range is the research cost: a cost of 200 with 50 work shows a quarter-full bar.
      progress = new JProgressBar(0, researchProject.getTechnology().getCostToResearch());
      progress.setValue(researchProject.getWork());
    }
    this.add(description, "R");
    this.add(progress, "H");
  }

  /**
   * Expects a non-null project with a technology; unlike the constructor it has no branch for a
   * missing project.
   */
  public void update(ResearchProjectDelegate researchProject) throws ApplicationError
  {
    description.setText( researchProject.getProjectDescription() );
    progress.setMaximum(researchProject.getTechnology().getCostToResearch());
    progress.setValue(researchProject.getWork());
  }

  private String buildDescription(Technology technology, int work)
  {
    if ( technology == null )
      return L.noResearchProject;
    else
      return L.researchingA + technology.getTechType() + L.calledWord + technology.getName() + " [ " + work + " of " + technology.getCostToResearch() + " ]";
  }
}
