package mot.client.swing.buttons;

import mot.client.deligates.PlanetDelegate;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Interface for an object that can be notified that a planet has been selected.
 */
public interface PlanetSelectionListener {
  /**
   * May throw when the chosen planet is not valid for the listener's action.
   */
  public void select(PlanetDelegate planet) throws ApplicationError, ValidationError;
}
