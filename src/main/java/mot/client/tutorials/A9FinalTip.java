/*
 * Last step of the scout sequence. Every interaction hook (map click, both button kinds and a
 * background-image click) simply closes the tip and never throws. As a result, the player's first
 * action dismisses it and is not refused. Move instructions are deliberately ignored, and next
 * opens no further tip, so the chain ends here.
 */
package mot.client.tutorials;

import mot.client.actions.ActiveRectangle;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.buttons.MotImageButton;
import mot.client.swing.panels.BackgroundImagePanel;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class A9FinalTip extends TextTutorialTip {
  public A9FinalTip() throws ApplicationError {
    super();
  }

  @Override
  protected int getPosition() throws ApplicationError {
    return 10;
  }

  @Override
  protected String getMessage() throws ApplicationError {
    return GameStrings.tutorialContinueScout;
  }

  protected int getMaxWidth() {
    return 12;
  }

  /**
   * The empty body means a move instruction neither advances nor closes this tip; only the
   * validation hooks below dismiss it.
   */
  @Override
  public void notifyInstructMoo(MoveableOwnedObjectDelegate selection,
          StellarObjectDelegate so, PlanetDelegate planet)
          throws ApplicationError {
  }

  @Override
  public void validateClick(ActiveRectangle selection)
          throws ApplicationError, ValidationError {
    // Closing here without throwing lets the click itself go ahead as normal.
    TutorialSystem.closeTip();
  }

  @Override
  public void validateCommand(MotButton button) throws ApplicationError,
          ValidationError {
    TutorialSystem.closeTip();
  }

  @Override
  public void validateCommand(MotImageButton button) throws ApplicationError,
          ValidationError {
    TutorialSystem.closeTip();
  }

  /**
   * This is called when the background image was clicked.
   */
  @Override
  public void validateBackgroundImageClicked(BackgroundImagePanel image)
          throws ValidationError, ApplicationError {
    TutorialSystem.closeTip();
  }

  /**
   * No successor is created, so closing this tip ends the A-series sequence.
   */
  @Override
  public void next() throws ApplicationError {
    // hide this tip
    TutorialSystem.closeTip();
  }
}
