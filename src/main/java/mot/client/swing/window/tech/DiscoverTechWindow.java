/*
 * Internal window that presents a discovered technology, optionally with a message and yes/no
 * choices. The technology panel goes inside a title panel, placed above a centred message label
 * when a message is given. A button row is added at the bottom. Yes and no buttons appear only
 * when a message and the matching action are both supplied. Otherwise a close button fills in.
 * showAndWait shows the window and waits until it is closed.
 */
package mot.client.swing.window.tech;

import java.awt.BorderLayout;

import javax.swing.SwingConstants;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.buttons.MotAction;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonGeneric;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class DiscoverTechWindow extends MotInternalWindow
{
  public TechnologyDiscoveredPanel researchPanel;

  private MotButtonGeneric yesButton;
  private MotButtonGeneric noButton;
  private MotButtonPanel buttonPanel;

  public DiscoverTechWindow(MotInternalWindow parentWindow, UserPlayerDelegate player, Technology technology, 
                            MotAction yesAction, MotAction noAction,
                            String message,
                            boolean detailed) throws ApplicationError, ValidationError
  {
    super(player, parentWindow, L.technologyWindow, null);
    this.researchPanel = new TechnologyDiscoveredPanel(owner, technology, detailed);
    if ( message != null )
    {
      // Two rows in one column: the title-wrapped technology panel above, the message label below.
      ComponentTable outerPanel = new ComponentTable("HV", 2, 1, 0, 0, 0);
      outerPanel.add(wrapWithTitlePanel(researchPanel), "HVSP");
      outerPanel.add(new MotLabel(message, 4, null, null, SwingConstants.CENTER, true));
      this.getContentPane().add(outerPanel);
    }
    else
    {
      this.getContentPane().add(wrapWithTitlePanel(researchPanel));
    }

    buttonPanel = new MotButtonPanel();
    // Without a message, neither action is used even if supplied.
    if ( message != null && yesAction != null )
    {
      this.yesButton = new MotButtonGeneric(L.yesLabel, yesAction);
      buttonPanel.add(yesButton);
    }

    if ( message != null && noAction != null )
    {
      this.noButton = new MotButtonGeneric(L.noLabel, noAction);
      buttonPanel.add(noButton);
    }

    // Only a yes button: a close button relabelled as no gives the user a way to decline that
    // simply closes the window.
    if ( yesButton != null && noButton == null )
    {
      CloseButton button = new CloseButton(this);
      button.setText(L.noLabel);
      buttonPanel.add(button);
    }
    else if ( yesButton == null && noButton == null )
    {
      // Neither button exists, because there is no message or no actions: a plain close button is
      // added. With both yes and no present, no close button is added.
      buttonPanel.add(new CloseButton(this));
    }

    this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
  }

  /**
   * Lets a caller block until the window is closed, for example to act on the yes/no choice before
   * continuing.
   */
  public void showAndWait()
  {
    this.show();
    this.waitUntilClosed();
  }
}
