/*
 * Swing button that carries a craft delegate for its handlers to read back; the constructor
 * rejects a null delegate with an ApplicationError, while the setter stores any value given.
 */
package mot.client.swing.buttons;

import javax.swing.JButton;

import mot.client.deligates.CraftDelegate;
import mot.common.util.ApplicationError;

public class CraftButton
    extends JButton
{
  private CraftDelegate craft;

  public CraftButton(final CraftDelegate craft) throws ApplicationError
  {
    if (craft == null)
    {
      throw new ApplicationError("CraftButton.init() " //$NON-NLS-1$
          + "Planet is null"); //$NON-NLS-1$
    }

    this.craft = craft;
  }

  public CraftDelegate getCraft()
  {
    return craft;
  }

  public void setCraft(CraftDelegate craft)
  {
    this.craft = craft;
  }
}
