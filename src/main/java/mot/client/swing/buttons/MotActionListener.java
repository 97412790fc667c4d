/*
 * Adapts a MotAction to ActionListener, so each action event runs runAction with its canRun check,
 * sound and error reporting.
 */
package mot.client.swing.buttons;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import mot.client.swing.window.battle.actions.MotBattleMapActions;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;

public abstract class MotActionListener
    extends MotAction
    implements ActionListener, MotBattleMapActions, MotGalaxyMapActions
{
  /**
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    runAction();
  }
}
