/*
 * A ten-turn planetary emergency whose only non-null effect is a production effect of 1.0.
 */
package mot.engine.planets;

import mot.engine.MotEngine;

public class CrisisEmergency extends Crisis
{
	private static final int DURATION = 10;

	public CrisisEmergency()
	{
	}

	public CrisisEmergency(int date)
	{
		super(date);
	}

	public String getName()
	{
		return "Emergency";
	}

	public String getDescription()
	{
		return "Planetary Emergency causing production to double";
	}

	protected String getElementName()
	{
		return "crisis-emergency";
	}

	public boolean hasExpired()
	{
		int startDate = getDateStarted();
		// The crisis is still running on the date that equals start plus DURATION. For example,
		// one started on date 5 is active through date 15 and expired on date 16.
		if (MotEngine.instance.getDate()> startDate + DURATION)
			return true;
		return false;
	}

	public Double productionEffect()
	{
		return 1.0;
	}
}
