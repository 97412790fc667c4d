/*
 * Bridges technology-label clicks to MotAction: a left click stores the clicked technology and
 * calls runAction, whose execute hands it to the subclass's performTechnologyAction. Right clicks
 * are ignored.
 */
package mot.client.swing.buttons;

import mot.client.swing.labels.TechnologyLabelClickListener;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public abstract class MotClickTechnologyLabelAction
    extends MotAction
    implements TechnologyLabelClickListener
{
  /**
   * Last left-clicked technology; null before any click and kept after the run.
   */
  private Technology technology;

  /**
   * @see mot.client.swing.labels.TechnologyLabelClickListener#leftClick(mot.common.technology.Technology)
   */
  @Override
  public void leftClick(Technology technology)
  {
    // Must be stored before runAction, since execute reads this field.
    this.technology = technology;

    runAction();
  }

  /**
   * @see mot.client.swing.labels.TechnologyLabelClickListener#rightClick(mot.common.technology.Technology)
   */
  @Override
  public void rightClick(Technology technology)
  {
  }

  /**
   * @see mot.client.swing.buttons.MotAction#execute()
   */
  @Override
  protected void execute() throws ApplicationError, ValidationError
  {
    performTechnologyAction(technology);
  }

  protected abstract void performTechnologyAction(Technology technology)
      throws ApplicationError, ValidationError;
}
