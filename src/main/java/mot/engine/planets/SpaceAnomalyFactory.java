/*
 * Builds a type 1 anomaly at the given location with a generated name, and adds it to the engine's
 * stellar objects before returning it, so callers receive an object already in play.
 */
package mot.engine.planets;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;

public class SpaceAnomalyFactory
{
	public static SpaceAnomaly createSpaceBubble(Location location,
			String missionName)
		throws ApplicationError
	{
		MotEngine engine = MotEngine.getInstance();

		String name = engine.getNameGenerator().getNextName("Space Bubble");

		/*
		 * anomaly type 1 is a space bubble
		 */
		SpaceAnomaly spaceBubble = new SpaceAnomaly(name, location.getX(),
			location.getY(), 1, missionName);

		engine.getStellarObjectsNotNull().add(spaceBubble);

		return spaceBubble;
	}

}
