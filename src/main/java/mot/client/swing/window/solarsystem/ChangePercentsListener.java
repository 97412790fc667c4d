/*
 * Callback whose single method receives a planet and its owner and may throw ApplicationError or
 * ValidationError.
 */
package mot.client.swing.window.solarsystem;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public interface ChangePercentsListener {

	public void percentsChaged(PlanetDelegate planet, PlayerDelegate owner) throws ApplicationError, ValidationError ;
}
