package mot.client.tutorials;

import mot.client.actions.ActiveRectangle;
import mot.client.deligates.PlanetDelegate;
import mot.client.swing.window.galaxy.GalaxyMapPlanet;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Tutorial step in which the player opens the solar system of a well-populated planet. Single
 * clicks are allowed only on a planet with population above 20.0. A double click on such a planet
 * advances to B7UseTransport.
 */
public class B6OpenSSTip extends TextTutorialTip {
  private PlanetDelegate planet;

  public B6OpenSSTip(PlanetDelegate planet) throws ApplicationError {
    super();
    this.planet = planet;
  }

  @Override
  protected int getPosition() throws ApplicationError {
    return 0;
  }

  @Override
  protected String getMessage() throws ApplicationError {
    return GameStrings.tutorialTransportBuilt;
  }

  @Override
  public void validateDoubleClick(ActiveRectangle selection)
          throws ApplicationError, ValidationError {
    // The threshold is strict, so a planet with population exactly 20.0 is refused and one at 20.5
    // is accepted.
    if (!(selection instanceof GalaxyMapPlanet && ((GalaxyMapPlanet) selection)
            .getPlanet().getPopulation() > 20.0))
      throw new ValidationError(GameStrings.inTutorialMessage);
    else {
      // Clearing the field here means B7UseTransport is constructed with a null planet.
      planet = null;
      next();
    }
  }

  @Override
  public void validateClick(ActiveRectangle selection) throws ApplicationError,
          ValidationError {
    // Same population test as the double-click check, but a passing single click only lets the
    // selection happen and does not advance.
    if ((selection instanceof GalaxyMapPlanet && ((GalaxyMapPlanet) selection)
            .getPlanet().getPopulation() > 20.0)) {
      // ok
    } else
      throw new ValidationError(GameStrings.inTutorialMessage);
  }

  @Override
  public void next() throws ApplicationError {
    // hide this tip
    TutorialSystem.closeTip();

    // show next
    new B7UseTransport(planet).showMessage();
  }

}
