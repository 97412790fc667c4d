/*
 * A ten-turn psi assault whose only non-null effect is an espionage effect of 0.15.
 */
package mot.engine.planets;

import mot.engine.MotEngine;

public class CrisisPsi extends Crisis
{
	private static final int DURATION = 10;

	public CrisisPsi()
	{
	}

	public CrisisPsi(int date)
	{
		super(date);
	}

	public String getName()
	{
		return "Psi Assault";
	}

	public String getDescription()
	{
		return "Planetary Psi Assault reducing the population's ability to defend against enemy spies";
	}

	protected String getElementName()
	{
		return "crisis-psi";
	}

	public boolean hasExpired()
	{
		int startDate = getDateStarted();
		// Expires once the date exceeds start + 10. For example, one started on date 0 is still
		// active on date 10 and expired on date 11.
		if (MotEngine.instance.getDate() > startDate + DURATION)
			return true;
		return false;
	}

	public Double espionageEffect()
	{
		return 0.15;
	}
}
