/*
 * Shows craft designs as a FakeList of SelectProjectCraft buttons. Each button is built with the
 * one ProjectChangeListener given to the constructor. Both update overloads rebuild every button
 * and pass the selection to FakeList.setContent, which decides which button is highlighted.
 */
package mot.client.swing.lists;

import mot.client.swing.buttons.MotLabelButton;
import mot.client.swing.window.solarsystem.actions.ProjectChangeListener;
import mot.client.swing.window.solarsystem.actions.SelectProjectCraft;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.util.ApplicationError;

public class CraftDesignList extends FakeList {

  private ProjectChangeListener listener;


  public CraftDesignList(CraftDesign designs[], CraftDesign selection, ProjectChangeListener listener) throws ApplicationError {
    // Must be assigned before update runs, because each button is created with this listener.
    this.listener = listener;
    update(designs, selection);
  }

  public void update(CraftDesigns designs, CraftDesign selection) throws ApplicationError {
    update(designs == null ? null : designs.getCraftDesigns(), selection);
  }

  public void update(CraftDesign designs[], CraftDesign selection) throws ApplicationError {
    // A null array leaves the current buttons in place rather than clearing the list.
    if (designs == null) return;
    MotLabelButton buttons[] = new MotLabelButton[designs.length];
    for (int i=designs.length-1; i>=0; i--)
      buttons[i] = new SelectProjectCraft(listener, designs[i]);
    super.setContent(buttons, selection);
  }

}
