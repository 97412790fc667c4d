/*
 * Creates black holes and worm holes at a location. Each object is named from the engine's name
 * generator and added to the engine's stellar objects before it is returned.
 */
package mot.engine.planets;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;

public class BlackHoleFactory
{

	public static BlackHole createBlackHole(Location p) throws ApplicationError
	{
		MotEngine engine = MotEngine.getInstance();
		String id = engine.getNameGenerator().getNextName("Black Hole");
		// Black holes get a 0.1 research bonus and no jump ability; worm holes below get no bonus
		// and can jump.
		BlackHole blackHole = new BlackHole(id, p.getX(), p.getY(), 0.1f, false);
		engine.getStellarObjects().add(blackHole);
		return blackHole;
	}

	public static BlackHole createWormHole(Location p) throws ApplicationError
	{
		MotEngine engine = MotEngine.getInstance();
		String id = engine.getNameGenerator().getNextName("Worm Hole");
		BlackHole blackHole = new BlackHole(id, p.getX(), p.getY(), 0f, true);
		engine.getStellarObjects().add(blackHole);
		return blackHole;
	}

}
