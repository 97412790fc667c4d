/*
 * Starts psi, plague or emergency crises on a planet. Each call logs at debug level, stamps a new
 * crisis with the engine's current date and hands it to the planet's setCrisis.
 */
package mot.engine.planets;

import mot.common.util.Logger;
import mot.engine.MotEngine;

public class CrisisFactory
{
 	public static void createPsiCrisis(Planet planet)
	{
		if (Logger.isDebug())
			Logger.logDebug("CrisisFactory.createPsiCrisis() on " + planet.getName());
 		// The start date is what each crisis's ten-turn hasExpired check counts from.
 		int date = MotEngine.instance.getDate();
		planet.setCrisis(new CrisisPsi(date));
	}

	public static void createPlagueCrisis(Planet planet)
	{
		if (Logger.isDebug())
			Logger.logDebug("CrisisFactory.createPlagueCrisis() on " + planet.getName());
		int date = MotEngine.instance.getDate();
		planet.setCrisis(new CrisisPlague(date));
	}

	public static void createEmergencyCrisis(Planet planet)
	{
		if (Logger.isDebug())
			Logger.logDebug("CrisisFactory.createEmergencyCrisis() on " + planet.getName());
		int date = MotEngine.instance.getDate();
		planet.setCrisis(new CrisisEmergency(date));
	}
}
