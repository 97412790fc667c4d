package mot.client.tutorials;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;

/**
 * Final step of the colonisation sequence, opened by B9MoveTransportTip. Move instructions are
 * ignored, and next closes the tip without opening another, so the B-series chain ends here.
 */
public class B10FinalTip extends TextTutorialTip {
  public B10FinalTip() throws ApplicationError {
    super();
  }

  @Override
  protected int getPosition() throws ApplicationError {
    return 10;
  }

  @Override
  protected String getMessage() throws ApplicationError {
    return GameStrings.tutorialRaceColonise;
  }

  protected int getMaxWidth() {
    return 12;
  }

  /**
   * An empty override, so issuing a move instruction does not dismiss this closing message.
   */
  @Override
  public void notifyInstructMoo(MoveableOwnedObjectDelegate selection,
          StellarObjectDelegate so, PlanetDelegate planet)
          throws ApplicationError {
  }

  @Override
  public void next() throws ApplicationError {
    // hide this tip
    TutorialSystem.closeTip();
  }

}
