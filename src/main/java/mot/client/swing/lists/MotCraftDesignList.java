/*
 * Vertical list of SelectProjectCraft buttons, one per craft design, all sharing the
 * ProjectChangeListener given at construction.
 */
package mot.client.swing.lists;

import mot.client.swing.buttons.MotLabelButton;
import mot.client.swing.window.solarsystem.actions.ProjectChangeListener;
import mot.client.swing.window.solarsystem.actions.SelectProjectCraft;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.util.ApplicationError;

public class MotCraftDesignList extends FakeList
{
  private ProjectChangeListener listener;


  public MotCraftDesignList( CraftDesign[] dl, CraftDesign selected, ProjectChangeListener listener )
      throws ApplicationError
  {
    // The listener must be set before update, since each button is built with it.
    this.listener = listener;
    this.update(dl, selected);
  }


  /**
   * Unwraps a CraftDesigns collection; a null collection becomes a null array and so changes
   * nothing.
   */
  public void update( CraftDesigns dl, CraftDesign selected ) throws ApplicationError
  {
    CraftDesign[] cda = null;
    if (dl != null)
    {
      cda = dl.getCraftDesigns();
    }
    this.update(cda, selected);
  }


  public void update( CraftDesign[] dl, CraftDesign selected ) throws ApplicationError
  {
    // A null array leaves the current buttons in place.
    if (dl == null)
      return;

    MotLabelButton buttons[] = new MotLabelButton[dl.length];
    // Each button keeps the same index as its design, so the reverse loop does not change the
    // order shown.
    for ( int i = dl.length - 1 ; i >= 0 ; i-- )
    {
      buttons[i] = new SelectProjectCraft(listener, dl[i]);
    }
    this.setContent(buttons, selected);
  }
}
