/*
 * Click listener whose handlers may fail: left and right clicks go to handleLeftClick and
 * handleRightClick, and any error is reported through the main window.
 */
package mot.client.swing.labels;

import mot.client.swing.window.main.MainWindow;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public abstract class AbstractTechnologyLabelClickListener implements TechnologyLabelClickListener
{
  public void leftClick( Technology tech )
  {
    try
    {
      handleLeftClick(tech);
    }
    catch (ValidationError ve)
    {
      MainWindow.getExestingInstance().reportValidationError(ve);
    }
    catch (Exception ae)
    {
      MainWindow.getExestingInstance().reportApplicationError(ae);
    }
  }


  public void rightClick( Technology tech )
  {
    try
    {
      handleRightClick(tech);
    }
    catch (ValidationError ve)
    {
      MainWindow.getExestingInstance().reportValidationError(ve);
    }
    catch (Exception ae)
    {
      MainWindow.getExestingInstance().reportApplicationError(ae);
    }
  }


  /**
   * Passes no mouse modifiers to the two-argument form.
   */
  public void handleLeftClick( Technology tech ) throws ValidationError, ApplicationError
  {
    handleLeftClick(tech, null);
  }


  public void handleRightClick( Technology tech ) throws ValidationError, ApplicationError
  {
    handleRightClick(tech, null);
  }


  public void handleLeftClick( Technology tech, Integer mouseModifiers ) throws ValidationError, ApplicationError
  {
  }


  public void handleRightClick( Technology tech, Integer mouseModifiers ) throws ValidationError, ApplicationError
  {
  }
}
