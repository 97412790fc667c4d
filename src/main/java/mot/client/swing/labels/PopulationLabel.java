/*
 * Shows a planet's whole population followed by its signed growth, rebuilt from the delegate on
 * each update call.
 */
package mot.client.swing.labels;

import javax.swing.SwingConstants;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.common.MotLabel;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;

/**
 * Shows a planet's population with its signed growth.
 */
public class PopulationLabel extends MotLabel {
	public PopulationLabel(int sizeIncrease, int align, boolean bold) {
		super("", sizeIncrease, align, bold);
	}

	public void update(PlanetDelegate planet) throws ApplicationError {
		// The two formatted parts are joined with no separator, so any spacing comes from what
		// Formatter returns.
		setText(Formatter.whole(planet.getPopulation()) + Formatter.fractionWithSign(planet.getPopulationGrowth()));
	}
}
