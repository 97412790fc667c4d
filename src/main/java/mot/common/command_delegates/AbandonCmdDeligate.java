/*
 * Planet command with no state of its own; toString adds the sequence and the planet name.
 */
package mot.common.command_delegates;

import mot.common.util.ApplicationError;

public class AbandonCmdDeligate extends PlanetCmdDeligate {

	public AbandonCmdDeligate() {
		super();
	}

	public AbandonCmdDeligate(String planet) throws ApplicationError {
		super(planet);
	}

	public String toString() {
		return "AbandonCmdDeligate " + getSequence() + " " + getPlanet();
	}
}
