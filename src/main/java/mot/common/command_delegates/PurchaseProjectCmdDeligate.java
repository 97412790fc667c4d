/*
 * PlanetCmdDeligate subclass with no extra state.
 */
package mot.common.command_delegates;

import mot.common.util.ApplicationError;

public class PurchaseProjectCmdDeligate extends PlanetCmdDeligate {

	public PurchaseProjectCmdDeligate() {
		super();
	}

	public PurchaseProjectCmdDeligate(String planet) throws ApplicationError {
		super(planet);
	}

	@Override
	public String toString() {
		// The label holds only the planet, without the sequence number.
		return "PurchaseProjectCmdDeligate " + getPlanet();
	}

}
