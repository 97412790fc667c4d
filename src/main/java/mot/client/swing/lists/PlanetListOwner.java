package mot.client.swing.lists;

import mot.client.deligates.PlanetDelegate;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Owns a planet list and hence can receive call backs for seleciting a planet from the list. 
 *
 */
public interface PlanetListOwner
{
  /**
   * Call back method fo when a planet is selected.
   * 
   * @param planet the selected planet.
   */
  public void selectPlanet(PlanetDelegate planet) throws ApplicationError, ValidationError;
}
